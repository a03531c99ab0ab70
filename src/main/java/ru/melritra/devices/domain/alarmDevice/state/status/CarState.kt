/*
 * Holds one snapshot of a car as an alarm device reports it: engine, cabin and outside
 * temperatures, voltage, each door and alarm zone, sensors, automatic start, pre-heater, fuel,
 * CAN-bus readings and electric-vehicle readings. The kotlinx serialization annotation lets the
 * whole tree be encoded and decoded as one value. The companion's Empty instance gives a ready
 * baseline with every number zero and every status at its off, disabled, stopped or disconnected
 * value.
 */
package ru.melritra.devices.domain.alarmDevice.state.status

import kotlinx.serialization.Serializable

/**
 * The serialization plugin generates a serializer at compile time, so each nested state and status
 * type must be serializable as well. No constructor parameter has a default, so every field is
 * required when decoding, and input that lacks any of them fails instead of being filled in.
 */
@Serializable
data class CarState(
    val engineState: EngineState,
    val cabinTemp: Int,
    val outsideTemp: Int,
    val voltage: Float,
    val light: Boolean,
    val frontLeftDoor: AlarmZoneStatus,
    val frontRightDoor: AlarmZoneStatus,
    val rearLeftDoor: AlarmZoneStatus,
    val rearRightDoor: AlarmZoneStatus,
    val ignition: AlarmZoneStatus,
    val brake: AlarmZoneStatus,
    val handBrake: AlarmZoneStatus,
    val parking: AlarmZoneStatus,
    val hood: AlarmZoneStatus,
    val trunk: AlarmZoneStatus,
    val movementSensor: AlarmZoneStatus,
    val tiltSensor: AlarmZoneStatus,
    val additionalSensor: SensorStatus,
    val shockSensor: SensorStatus,
    val automaticStart: AutomaticStartState,
    val preHeater: ServiceZoneStatus,
    val fuel: FuelState,
    val canState: CanState,
    val evState: EvState

) {
    companion object {
        /**
         * Empty is built once with the companion and shared by every caller. CarState's own
         * properties are vals, so a variant is made with copy(), such as Empty.copy(voltage =
         * 12.4f). A zero here looks the same as a real zero reading, such as 0 rpm or 0 percent
         * fuel.
         */
        val Empty = CarState(
            engineState = EngineState(engineStatus = EngineStatus.STOP, temperature = 0, rpm = 0),
            cabinTemp = 0,
            outsideTemp = 0,
            voltage = 0f,
            light = false,
            frontLeftDoor = AlarmZoneStatus.OFF,
            frontRightDoor = AlarmZoneStatus.OFF,
            rearLeftDoor = AlarmZoneStatus.OFF,
            rearRightDoor = AlarmZoneStatus.OFF,
            ignition = AlarmZoneStatus.OFF,
            brake = AlarmZoneStatus.OFF,
            handBrake = AlarmZoneStatus.OFF,
            parking = AlarmZoneStatus.OFF,
            hood = AlarmZoneStatus.OFF,
            trunk = AlarmZoneStatus.OFF,
            movementSensor = AlarmZoneStatus.OFF,
            tiltSensor = AlarmZoneStatus.OFF,
            additionalSensor = SensorStatus.DISABLED,
            shockSensor = SensorStatus.DISABLED,
            automaticStart = AutomaticStartState(
                automaticStartStatus = AutomaticStartState.AutomaticStartStatus.DISABLED,
                timeToStopInSeconds = 0
            ),
            preHeater = ServiceZoneStatus.OFF,
            fuel = FuelState(fuelInPercents = 0),
            canState = CanState(
                totalMileage = 0L,
                distanceToEmpty = 0,
                mileageToMaintenance = 0,
                daysToMaintenance = 0,
                fuelConsumption = 0,
                consumptionAfterFueling = 0,
                averageSpeed = 0,
                frontLeftTpms = 0f,
                frontRightTpms = 0f,
                rearLeftTpms = 0f,
                rearRightTpms = 0f,
                reserveTpms = 0f,
                lowWasherLiquid = false,
                isFrontLeftWindowOpen = false,
                isFrontRightWindowOpen = false,
                isRearLeftWindowOpen = false,
                isRearRightWindowOpen = false,
                needBrakePadsExchange = false,
            ),
            evState = EvState(
                chargingState = EvState.ChargingState.DISCONNECTED,
                batteryStateOfHealth = 0f,
                batteryStateOfCharge = 0f,
                batteryTemperature = 0,
                distanceToEmpty = 0,
            )
        )
    }
}
