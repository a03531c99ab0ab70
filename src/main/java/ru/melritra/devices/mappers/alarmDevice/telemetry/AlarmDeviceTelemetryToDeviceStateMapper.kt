/*
 * Builds a complete `DeviceState` snapshot from a single `AlarmDeviceTelemetry` sample in one
 * pass, with no lookups beyond the telemetry object's own getters. The event type is derived
 * first, because several car-state getters take it as input and the same value becomes the event
 * of the last-event record. Car state, alarm-device state and that last-event record are then
 * built from the same sample and wrapped together. Fields the sample does not carry are filled
 * with fixed values rather than left out, so every returned state is fully populated.
 */
package ru.melritra.devices.mappers.alarmDevice.telemetry

import ru.melritra.common.alarmDevice.model.AlarmDeviceTelemetry
import ru.melritra.common.core.types.Coordinates
import ru.melritra.devices.domain.alarmDevice.event.DeviceEvent
import ru.melritra.devices.domain.alarmDevice.event.DeviceEventType
import ru.melritra.devices.domain.alarmDevice.state.DeviceState
import ru.melritra.devices.domain.alarmDevice.state.status.AlarmDeviceState
import ru.melritra.devices.domain.alarmDevice.state.status.AutomaticStartState
import ru.melritra.devices.domain.alarmDevice.state.status.CanState
import ru.melritra.devices.domain.alarmDevice.state.status.CarState
import ru.melritra.devices.domain.alarmDevice.state.status.DeviceSimInfo
import ru.melritra.devices.domain.alarmDevice.state.status.EngineState
import ru.melritra.devices.domain.alarmDevice.state.status.EvState
import ru.melritra.devices.domain.alarmDevice.state.status.FuelState
import ru.melritra.devices.domain.alarmDevice.state.status.GpsState
import ru.melritra.devices.domain.alarmDevice.state.status.GsmState
import ru.mimeren.pro.domain.entity.state.status.OnlineStatus

/**
 * Holds no fields, so the result of `map` depends only on the telemetry passed in, and concurrent
 * calls do not interact.
 */
object AlarmDeviceTelemetryToDeviceStateMapper {

    /**
     * Map AlarmDeviceTelemetry to complete DeviceState
     */
    fun map(telemetry: AlarmDeviceTelemetry): DeviceState {
        // Combines the converted main event with the raw `subEvent` unchanged. This one instance
        // is passed to the ignition, brake, hand brake, parking and sensor getters, and is also
        // stored in `lastEvent`. As a result, those statuses and the recorded event always come
        // from the same event value. It must be built before `carState` and `deviceEvent`, which
        // both read it.
        val telemetryEvent =
            DeviceEventType(telemetry.event.toDeviceMainEventType(), telemetry.subEvent)
        // Counters the telemetry does not carry (maintenance, average speed, brake pads) are 0 or
        // false.
        val carState = CarState(
            engineState = EngineState(
                engineStatus = telemetry.getEngineRunningStatus(),
                temperature = telemetry.engineTemperature.toInt(),
                rpm = telemetry.rpm
            ),
            cabinTemp = telemetry.interiorTemperature.toInt(),
            outsideTemp = telemetry.outsideTemperature.toInt(),
            voltage = telemetry.voltage,
            light = telemetry.areParkingLightsOn,
            frontLeftDoor = telemetry.getFrontLeftDoorState(),
            frontRightDoor = telemetry.getFrontRightDoorState(),
            rearLeftDoor = telemetry.getRearLeftDoorState(),
            rearRightDoor = telemetry.getRearRightDoorState(),
            ignition = telemetry.getIgnitionStatus(telemetryEvent),
            brake = telemetry.getBrakeStatus(telemetryEvent),
            handBrake = telemetry.getHandBrakeStatus(telemetryEvent),
            parking = telemetry.getParkingStatus(telemetryEvent),
            hood = telemetry.getHoodState(),
            trunk = telemetry.getTrunkState(),
            movementSensor = telemetry.getMoveSensorStatus(telemetryEvent),
            tiltSensor = telemetry.getTiltSensorStatus(telemetryEvent),
            additionalSensor = telemetry.getAdditionalSensorStatus(telemetryEvent),
            shockSensor = telemetry.getShockSensorStatus(telemetryEvent),
            automaticStart = AutomaticStartState(
                automaticStartStatus = telemetry.getAutomaticStartStatus(),
                timeToStopInSeconds = telemetry.autoStartTime
            ),
            preHeater = telemetry.getPreHeaterStatus(),
            fuel = FuelState(fuelInPercents = telemetry.fuelLevel.toInt()),
            canState = CanState(
                totalMileage = telemetry.totalMileage,
                distanceToEmpty = telemetry.distanceToEmpty,
                mileageToMaintenance = 0,
                daysToMaintenance = 0,
                fuelConsumption = telemetry.fuelConsumption,
                consumptionAfterFueling = 0,
                averageSpeed = 0,
                frontLeftTpms = telemetry.frontLeftTpms,
                frontRightTpms = telemetry.frontRightTpms,
                rearLeftTpms = telemetry.rearLeftTpms,
                rearRightTpms = telemetry.rearRightTpms,
                reserveTpms = telemetry.reserveTpms,
                lowWasherLiquid = telemetry.isWasherFluidLow,
                isFrontLeftWindowOpen = telemetry.isFrontLeftWindowOpen,
                isFrontRightWindowOpen = telemetry.isFrontRightWindowOpen,
                isRearLeftWindowOpen = telemetry.isRearLeftWindowOpen,
                isRearRightWindowOpen = telemetry.isRearRightWindowOpen,
                needBrakePadsExchange = false
            ),
            evState = EvState(
                chargingState = telemetry.getEvChargingState(),
                batteryStateOfHealth = telemetry.batteryStateOfHealth,
                batteryStateOfCharge = telemetry.batteryStateOfCharge,
                batteryTemperature = telemetry.highVoltageBatteryTemperature,
                distanceToEmpty = telemetry.evDistanceToEmpty
            )
        )

        // Several fields here are fixed instead of read from telemetry. The SIM list is empty and
        // only `currentSim` is copied. Rotation is `0f` and `isMoving` is `false` whatever the
        // speed, so a sample with speed 60 still reports not moving. GPS mileage takes the same
        // `totalMileage` value as `canState.totalMileage`.
        val alarmState = AlarmDeviceState(
            securityStatus = telemetry.getSecurityStatus(),
            serviceMode = telemetry.getServiceModeStatus(),
            programMode = telemetry.getProgramModeStatus(),
            isAlarm = telemetry.isAlarm,
            gsm = GsmState(
                gsmStatus = telemetry.getGSMStatus(),
                gsmLevel = telemetry.gsmLevel.toInt(),
                smsEnabled = telemetry.isSMSEnabled,
                callsEnabled = telemetry.isVoiceCallEnabled,
                simInfo = DeviceSimInfo(
                    sims = emptyList(),
                    currentSim = telemetry.currentSim
                )
            ),
            gps = GpsState(
                isGpsEnabled = telemetry.isGpsPowered,
                isTrackingEnabled = telemetry.isTrackingEnabled,
                coordinates = Coordinates(telemetry.latitude, telemetry.longitude),
                rotation = 0f,
                mileage = telemetry.totalMileage,
                speed = telemetry.speed.toFloat(),
                evacuating = telemetry.isEvacuating,
                isMoving = false
            ),
            handsFreeStatus = telemetry.getHandsFreeStatus(),
            sirenSignalStatus = telemetry.getSirenStatus()
        )

        // Repeats the conversions used above (`toInt` for temperatures, fuel and GSM level,
        // `toFloat` for speed), so numbers in `lastEvent` equal those in `carState` and
        // `alarmState` for the same sample. The id is fixed at `-1L` rather than taken from
        // telemetry. Coordinates are stored as raw latitude and longitude here, but wrapped in
        // `Coordinates` in the GPS state.
        val deviceEvent = DeviceEvent(
            id = -1L,
            deviceId = telemetry.deviceId,
            time = telemetry.time,
            event = telemetryEvent,
            latitude = telemetry.latitude,
            longitude = telemetry.longitude,
            engineRpm = telemetry.rpm,
            speed = telemetry.speed.toFloat(),
            engineTemperature = telemetry.engineTemperature.toInt(),
            cabinTemperature = telemetry.interiorTemperature.toInt(),
            outsideTemperature = telemetry.outsideTemperature.toInt(),
            fuelLevel = telemetry.fuelLevel.toInt(),
            gsmLevel = telemetry.gsmLevel.toInt()
        )

        // Any state produced here is marked ONLINE and valid. Both times are set to
        // telemetry.time, so they equal lastEvent.time for the same sample.
        return DeviceState(
            deviceId = telemetry.deviceId,
            deviceOnlineStatus = OnlineStatus.ONLINE,
            carState = carState,
            alarmDeviceState = alarmState,
            lastEvent = deviceEvent,
            deviceTime = telemetry.time,
            serverTime = telemetry.time,
            isValid = true
        )
    }
}
