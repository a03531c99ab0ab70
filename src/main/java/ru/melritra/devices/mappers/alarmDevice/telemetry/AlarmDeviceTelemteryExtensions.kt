/*
 * Extension functions that turn the boolean flags of an AlarmDeviceTelemetry snapshot into domain
 * status enums for arming, engine, doors, sensors, service features and EV charging. Each function
 * only reads the receiver and holds no state, so they can be called in any order. Most use a when
 * whose branches are tested top to bottom, so the first true condition wins and branch order sets
 * the priority. Functions that take a DeviceEventType also let the event being handled raise an
 * alarm status, combining its predicates with the telemetry's own trigger or isAlarm flags.
 */
package ru.melritra.devices.mappers.alarmDevice.telemetry

import ru.melritra.common.alarmDevice.model.AlarmDeviceTelemetry
import ru.melritra.devices.domain.alarmDevice.event.DeviceEventType
import ru.melritra.devices.domain.alarmDevice.state.status.AlarmZoneStatus
import ru.melritra.devices.domain.alarmDevice.state.status.AutomaticStartState
import ru.melritra.devices.domain.alarmDevice.state.status.EngineStatus
import ru.melritra.devices.domain.alarmDevice.state.status.EvState
import ru.melritra.devices.domain.alarmDevice.state.status.HandsFreeStatus
import ru.mimeren.pro.domain.entity.state.status.SecurityStatus
import ru.melritra.devices.domain.alarmDevice.state.status.SensorStatus
import ru.melritra.devices.domain.alarmDevice.state.status.ServiceZoneStatus
import ru.mimeren.pro.domain.entity.state.status.SirenSignalStatus

/**
 * Active arming outranks plain arming: with both flags set the result is ACTIVE_ARMED, and
 * DISARMED comes only when neither is set.
 */
fun AlarmDeviceTelemetry.getSecurityStatus(): SecurityStatus =
    when {
        isActiveSecurityActivated -> SecurityStatus.ACTIVE_ARMED
        isArmed -> SecurityStatus.ARMED
        else -> SecurityStatus.DISARMED
    }

/**
 * Both flags set gives READY_AND_START; this combined branch has to stay first or the single-flag
 * branches below would shadow it.
 */
fun AlarmDeviceTelemetry.getEngineRunningStatus(): EngineStatus =
    when {
        isReady && isEngineRunning -> EngineStatus.READY_AND_START
        isEngineRunning -> EngineStatus.START
        isReady -> EngineStatus.READY
        else -> EngineStatus.STOP
    }

/**
 * A remote start reported in telemetry wins over programmed starts, so it shows ENGINE_STARTED
 * even when schedules exist.
 */
fun AlarmDeviceTelemetry.getAutomaticStartStatus(): AutomaticStartState.AutomaticStartStatus =
    when {
        isRemoteStarted -> AutomaticStartState.AutomaticStartStatus.ENGINE_STARTED
        hasAutomaticStartsProgrammed -> AutomaticStartState.AutomaticStartStatus.SETTING_ENABLED
        else -> AutomaticStartState.AutomaticStartStatus.DISABLED
    }

/**
 * The both-off and both-on cases are settled first, so by the else branch only disarming can be
 * enabled; for example, arming false and disarming true gives ONLY_DISARMING.
 */
fun AlarmDeviceTelemetry.getHandsFreeStatus(): HandsFreeStatus =
    when {
        !isHandsFreeArmingEnabled && !isHandsFreeDisarmingEnabled -> HandsFreeStatus.OFF
        isHandsFreeArmingEnabled && isHandsFreeDisarmingEnabled -> HandsFreeStatus.ARMING_AND_DISARMING
        isHandsFreeArmingEnabled -> HandsFreeStatus.ONLY_ARMING
        else -> HandsFreeStatus.ONLY_DISARMING
    }

/**
 * The zone functions down to the trunk share one rule: ALARM needs the global isAlarm flag and
 * this zone open together. So isAlarm with the hood closed still gives CLOSE, and an open hood
 * without isAlarm gives OPEN.
 */
fun AlarmDeviceTelemetry.getHoodState(): AlarmZoneStatus =
    when {
        isAlarm && isHoodOpen -> AlarmZoneStatus.ALARM
        isHoodOpen -> AlarmZoneStatus.OPEN
        else -> AlarmZoneStatus.CLOSE
    }

fun AlarmDeviceTelemetry.getFrontLeftDoorState(): AlarmZoneStatus =
    when {
        isAlarm && isFrontLeftDoorOpen -> AlarmZoneStatus.ALARM
        isFrontLeftDoorOpen -> AlarmZoneStatus.OPEN
        else -> AlarmZoneStatus.CLOSE
    }

fun AlarmDeviceTelemetry.getFrontRightDoorState(): AlarmZoneStatus =
    when {
        isAlarm && isFrontRightDoorOpen -> AlarmZoneStatus.ALARM
        isFrontRightDoorOpen -> AlarmZoneStatus.OPEN
        else -> AlarmZoneStatus.CLOSE
    }

fun AlarmDeviceTelemetry.getRearLeftDoorState(): AlarmZoneStatus =
    when {
        isAlarm && isRearLeftDoorOpen -> AlarmZoneStatus.ALARM
        isRearLeftDoorOpen -> AlarmZoneStatus.OPEN
        else -> AlarmZoneStatus.CLOSE
    }

fun AlarmDeviceTelemetry.getRearRightDoorState(): AlarmZoneStatus =
    when {
        isAlarm && isRearRightDoorOpen -> AlarmZoneStatus.ALARM
        isRearRightDoorOpen -> AlarmZoneStatus.OPEN
        else -> AlarmZoneStatus.CLOSE
    }

fun AlarmDeviceTelemetry.getTrunkState(): AlarmZoneStatus =
    when {
        isAlarm && isTrunkOpen -> AlarmZoneStatus.ALARM
        isTrunkOpen -> AlarmZoneStatus.OPEN
        else -> AlarmZoneStatus.CLOSE
    }

/**
 * The warning-signals flag is tested first, so when both flags are true the result is
 * ONLY_WARNING_SIGNALS.
 */
fun AlarmDeviceTelemetry.getSirenStatus(): SirenSignalStatus =
    when {
        areSirenWarningSignalsEnabled -> SirenSignalStatus.ONLY_WARNING_SIGNALS
        areAllSirenSignalsEnabled -> SirenSignalStatus.ONLY_SIGNALS
        else -> SirenSignalStatus.OFF
    }

/**
 * Maps modem power straight to ON or OFF, the same pattern as the heater, service mode and
 * programming mode functions below.
 */
fun AlarmDeviceTelemetry.getGSMStatus(): ServiceZoneStatus =
    if (isGsmModemPowered) {
        ServiceZoneStatus.ON
    } else {
        ServiceZoneStatus.OFF
    }

/**
 * The event can only turn an ignition that is already on into ALARM; with ignition off the result
 * is OFF whatever the event type.
 */
fun AlarmDeviceTelemetry.getIgnitionStatus(eventType: DeviceEventType): AlarmZoneStatus =
    when {
        isIgnitionOn -> {
            if (eventType.isIgnitionAlarm()) {
                AlarmZoneStatus.ALARM
            } else {
                AlarmZoneStatus.ON
            }
        }
        else -> AlarmZoneStatus.OFF
    }

/**
 * Either the event or the telemetry trigger is enough for ALARM; this zone has no ON state, so an
 * idle sensor reports OFF.
 */
fun AlarmDeviceTelemetry.getMoveSensorStatus(eventType: DeviceEventType): AlarmZoneStatus =
    when {
        eventType.isMotionSensorAlarm() || isMotionSensorTriggered -> AlarmZoneStatus.ALARM
        else -> AlarmZoneStatus.OFF
    }

fun AlarmDeviceTelemetry.getTiltSensorStatus(eventType: DeviceEventType): AlarmZoneStatus =
    when {
        eventType.isTiltSensorAlarm() || isTiltSensorTriggered -> AlarmZoneStatus.ALARM
        else -> AlarmZoneStatus.OFF
    }

/**
 * ALARM requires the pedal pressed plus either a brake-alarm event or the global isAlarm flag; a
 * pressed pedal with neither gives ON.
 */
fun AlarmDeviceTelemetry.getBrakeStatus(eventType: DeviceEventType): AlarmZoneStatus =
    when {
        isBrakePedalPressed -> if (eventType.isBrakeAlarm() || isAlarm) AlarmZoneStatus.ALARM else AlarmZoneStatus.ON
        else -> AlarmZoneStatus.OFF
    }

/**
 * Uses isNeutralActivated as the zone's on flag, and isHandBrakeAlarm or isAlarm to raise it to
 * ALARM.
 */
fun AlarmDeviceTelemetry.getHandBrakeStatus(eventType: DeviceEventType): AlarmZoneStatus =
    when {
        isNeutralActivated -> {
            if (eventType.isHandBrakeAlarm() || isAlarm) {
                AlarmZoneStatus.ALARM
            } else {
                AlarmZoneStatus.ON
            }
        }
        else -> AlarmZoneStatus.OFF
    }

/**
 * Uses the same flag and event predicate as getHandBrakeStatus, so both return the same value for
 * the same input.
 */
fun AlarmDeviceTelemetry.getParkingStatus(eventType: DeviceEventType): AlarmZoneStatus =
    when {
        isNeutralActivated -> {
            if (eventType.isHandBrakeAlarm() || isAlarm) {
                AlarmZoneStatus.ALARM
            } else {
                AlarmZoneStatus.ON
            }
        }
        else -> AlarmZoneStatus.OFF
    }

/**
 * As for the shock sensor, a trigger from the event or from telemetry is checked before the
 * zone-enabled flags, which give a ZONE_OFF value only when nothing triggered.
 */
fun AlarmDeviceTelemetry.getAdditionalSensorStatus(eventType: DeviceEventType): SensorStatus =
    when {
        // A main-zone event or the telemetry trigger outranks a warning-zone event here, so both
        // together give ALARM_TRIGGERED.
        eventType.isMainZoneAdditionalSensorAlarm() || isAdditionalSensorTriggered -> SensorStatus.ALARM_TRIGGERED
        eventType.isWarningZoneAdditionalSensorAlarm() -> SensorStatus.WARNING_TRIGGERED
        isAdditionalSensorAlarmZoneEnabled -> SensorStatus.ALARM_ZONE_OFF
        isAdditionalSensorWarningZoneEnabled -> SensorStatus.WARNING_ZONE_OFF
        else -> SensorStatus.DISABLED
    }

/**
 * Unlike the additional sensor, a warning-zone event is checked before the main-zone event and the
 * telemetry trigger. A warning event therefore reports WARNING_TRIGGERED even when
 * isShockSensorTriggered is true. With nothing triggered, an enabled alarm zone takes precedence
 * over an enabled warning zone.
 */
fun AlarmDeviceTelemetry.getShockSensorStatus(eventType: DeviceEventType): SensorStatus =
    when {
        eventType.isWarningZoneShockSensorAlarm() -> SensorStatus.WARNING_TRIGGERED
        eventType.isMainZoneShockSensorAlarm() || isShockSensorTriggered -> SensorStatus.ALARM_TRIGGERED
        isShockSensorAlarmZoneEnabled -> SensorStatus.ALARM_ZONE_OFF
        isShockSensorWarningZoneEnabled -> SensorStatus.WARNING_ZONE_OFF
        else -> SensorStatus.DISABLED
    }

fun AlarmDeviceTelemetry.getPreHeaterStatus(): ServiceZoneStatus =
    if (isEngineHeaterOn) {
        ServiceZoneStatus.ON
    } else {
        ServiceZoneStatus.OFF
    }

fun AlarmDeviceTelemetry.getServiceModeStatus(): ServiceZoneStatus =
    if (isServiceModeActivated) {
        ServiceZoneStatus.ON
    } else {
        ServiceZoneStatus.OFF
    }

fun AlarmDeviceTelemetry.getProgramModeStatus(): ServiceZoneStatus =
    if (isProgrammingMode) {
        ServiceZoneStatus.ON
    } else {
        ServiceZoneStatus.OFF
    }

/**
 * Fast charging is tested before plain charging and connection, so a device reporting all three
 * flags shows FAST_CHARGING; DISCONNECTED comes only when none is set.
 */
fun AlarmDeviceTelemetry.getEvChargingState(): EvState.ChargingState =
    when {
        isEvFastCharging -> EvState.ChargingState.FAST_CHARGING
        isEvCharging -> EvState.ChargingState.SLOW_CHARGING
        isEvChargerConnected -> EvState.ChargingState.CONNECTED
        else -> EvState.ChargingState.DISCONNECTED
    }
