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
 * Stateless. Each call builds a new DeviceState from one telemetry sample, using nothing but that
 * sample.
 */
object AlarmDeviceTelemetryToDeviceStateMapper {

    /**
     * Map AlarmDeviceTelemetry to complete DeviceState
     */
    fun map(telemetry: AlarmDeviceTelemetry): DeviceState {
        // Built once and shared by the sensor getters and lastEvent, so they all see the same
        // event. For example, telemetry.event ALARM becomes DeviceEventType(ALARM,
        // telemetry.subEvent).
        val telemetryEvent =
            DeviceEventType(telemetry.event.toDeviceMainEventType(), telemetry.subEvent)
        // CanState mixes named and positional arguments, and the bare 0, 0, 0, 0 and false are
        // bound by position alone. Reordering CanState parameters would silently move these
        // constants into other fields. Always pass them in the order declared.
        val carState = CarState(
            engine = EngineState(
                runningStatus = getEngineRunningStatus(telemetry),
                engineTemperature = telemetry.engineTemperature,
                rpm = telemetry.rpm
            ),
            interiorTemperature = telemetry.interiorTemperature,
            outsideTemperature = telemetry.outsideTemperature,
            batteryVoltage = telemetry.voltage,
            isRunningLightsOn = telemetry.areParkingLightsOn,
            frontLeftDoor = getFrontLeftDoorState(telemetry),
            frontRightDoor = getFrontRightDoorState(telemetry),
            backLeftDoor = getRearLeftDoorState(telemetry),
            backRightDoor = getRearRightDoorState(telemetry),
            ignitionState = getIgnitionStatus(telemetry, telemetryEvent),
            breakState = getBrakeStatus(telemetry, telemetryEvent),
            handBrakeState = getHandBrakeStatus(telemetry, telemetryEvent),
            parkingSensorState = getParkingStatus(telemetry, telemetryEvent),
            hoodState = getHoodState(telemetry),
            trunkState = getTrunkState(telemetry),
            moveSensorState = getMoveSensorStatus(telemetry, telemetryEvent),
            tiltSensorState = getTiltSensorStatus(telemetry, telemetryEvent),
            additionalSensorState = getAdditionalSensorStatus(telemetry, telemetryEvent),
            shockSensorState = getShockSensorStatus(telemetry, telemetryEvent),
            autoStart = AutomaticStartState(
                status = getAutomaticStartStatus(telemetry),
                startTime = telemetry.autoStartTime
            ),
            heater = getPreHeaterStatus(telemetry),
            fuel = FuelState(level = telemetry.fuelLevel),
            can = CanState(
                totalMileage = telemetry.totalMileage,
                mileageToEmpty = telemetry.distanceToEmpty,
                0,
                0,
                fuelConsumption = telemetry.fuelConsumption,
                0,
                0,
                tpmsFrontLeft = telemetry.frontLeftTpms,
                tpmsFrontRight = telemetry.frontRightTpms,
                tpmsRearLeft = telemetry.rearLeftTpms,
                tpmsRefRight = telemetry.rearRightTpms,
                reserveTpms = telemetry.reserveTpms,
                isWasherFluidLow = telemetry.isWasherFluidLow,
                isFrontLeftWindowOpened = telemetry.isFrontLeftWindowOpen,
                isFrontRightWindowOpened = telemetry.isFrontRightWindowOpen,
                isRearLeftWindowOpened = telemetry.isRearLeftWindowOpen,
                isRearRightWindowOpened = telemetry.isRearRightWindowOpen,
                false
            ),
            ev = EvState(
                chargingState = getEvChargingState(telemetry),
                batteryStateOfHealth = telemetry.batteryStateOfHealth,
                batteryStateOfCharge = telemetry.batteryStateOfCharge,
                batteryTemperature = telemetry.highVoltageBatteryTemperature,
                mileageToEmpty = telemetry.evDistanceToEmpty
            )
        )

        // The SIM balance list is always empty here. The GPS odometer reuses
        // telemetry.totalMileage, the same value given to can.totalMileage, so the two mileage
        // fields always match.
        val alarmState = AlarmDeviceState(
            security = getSecurityStatus(telemetry),
            serviceMode = getServiceModeStatus(telemetry),
            programMode = getProgramModeStatus(telemetry),
            isAlarm = telemetry.isAlarm,
            gsm = GsmState(
                status = getGSMStatus(telemetry),
                quality = telemetry.gsmLevel,
                sms = telemetry.isSMSEnabled,
                calling = telemetry.isVoiceCallEnabled,
                sim = DeviceSimInfo(
                    balances = emptyList(),
                    currentSim = telemetry.currentSim
                )
            ),
            gps = GpsState(
                activity = telemetry.isGpsPowered,
                isTrackingOn = telemetry.isTrackingEnabled,
                coordinates = Coordinates(telemetry.latitude, telemetry.longitude),
                directionAngle = 0f,
                odometer = telemetry.totalMileage,
                speed = telemetry.speed,
                evacuationOn = telemetry.isEvacuating,
                isCoordinateFresh = false
            ),
            handsFree = getHandsFreeStatus(telemetry),
            siren = getSirenStatus(telemetry)
        )

        // The id is always -1L, so this event has no identifier of its own. Its time, coordinates,
        // rpm, speed, temperatures, fuel and GSM level are copied from the same sample as the car
        // and alarm state, so they always agree.
        val deviceEvent = DeviceEvent(
            id = -1L,
            deviceId = telemetry.deviceId,
            time = telemetry.time,
            type = telemetryEvent,
            latitude = telemetry.latitude,
            longitude = telemetry.longitude,
            rpm = telemetry.rpm,
            speed = telemetry.speed,
            engineTemperature = telemetry.engineTemperature,
            interiorTemperature = telemetry.interiorTemperature,
            outsideTemperature = telemetry.outsideTemperature,
            fuelLevel = telemetry.fuelLevel,
            gsmQuality = telemetry.gsmLevel
        )

        // Any state produced here is marked ONLINE and initialized. engineStateStartTime and
        // canStateUpdatedTime are both set to telemetry.time, so they equal lastEvent.time for the
        // same sample.
        return DeviceState(
            deviceId = telemetry.deviceId,
            onlineStatus = OnlineStatus.ONLINE,
            carState = carState,
            alarmDeviceState = alarmState,
            lastEvent = deviceEvent,
            engineStateStartTime = telemetry.time,
            canStateUpdatedTime = telemetry.time,
            isInitialized = true
        )
    }
}
