/*
 * Holds one serializable snapshot of a car's status as a flat, immutable data class, with a shared
 * default instance in the companion. Temperatures, voltage, CAN and EV data are nullable;
 * everything else is always present.
 */
package ru.mimeren.pro.domain.entity.state.status

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization generates the serializer at compile time, so every nested field type must
 * be serializable too.
 */
@Serializable
data class CarState(
    val engineState: EngineState,
    val cabinTemp: Int?,
    val outsideTemp: Int?,
    val voltage: Float?,
    val light: Boolean,
    val frontLeftDoor: AlarmZoneStatus,
    val frontRightDoor: AlarmZoneStatus,
    val rearLeftDoor: AlarmZoneStatus,
    val rearRightDoor: AlarmZoneStatus,
    val ignition: AlarmZoneStatus,
    val brake: AlarmZoneStatus,
    val parking: AlarmZoneStatus,
    val hood: AlarmZoneStatus,
    val trunk: AlarmZoneStatus,
    val additionalSensor: SensorStatus,
    val shockSensor: SensorStatus,
    val automaticStart: AutomaticStartState,
    val preHeater: ServiceZoneStatus,
    val fuel: FuelState,
    val canState: CanState?,
    val evState: EvState?
) {
    /**
     * Empty is built once, when the companion is first used. It sets the nullable temperatures and
     * voltage to 0 rather than null, so null checks treat them as present readings. Calling copy()
     * on Empty gives a variant without listing all 21 fields.
     */
    companion object {
        // Default state: engine stopped, zones off, sensors disabled, no CAN or EV data.
        val Empty = CarState(
            engineState = EngineState(EngineStatus.STOP, 0, 0),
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
            parking = AlarmZoneStatus.OFF,
            hood = AlarmZoneStatus.OFF,
            trunk = AlarmZoneStatus.OFF,
            additionalSensor = SensorStatus.DISABLED,
            shockSensor = SensorStatus.DISABLED,
            automaticStart = AutomaticStartState(AutomaticStartState.AutomaticStartStatus.DISABLED, null),
            preHeater = ServiceZoneStatus.OFF,
            fuel = FuelState(0, listOf()),
            canState = null,
            evState = null,
        )
    }
}
