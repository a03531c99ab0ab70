/*
 * Holds one immutable snapshot of an alarm device's state: the event that produced it, on/off
 * flags for doors, windows, sensors, modes and charging, and numeric readings such as rpm,
 * temperatures, voltage, coordinates, mileage and tyre pressures. Every field must be passed to
 * the constructor, since none has a default. The companion object supplies one shared placeholder
 * instance for callers that have no real telemetry yet. Being a data class, it compares
 * byteArrayAlarmCounters by array reference in equals and hashCode, so two snapshots whose counter
 * arrays hold the same bytes in different array objects are not equal.
 */
package ru.melritra.common.alarmDevice.model

import kotlinx.datetime.LocalDateTime
import ru.melritra.common.core.utils.now

/**
 * Модель телеметрии охранного устройства.
 */
data class AlarmDeviceTelemetry(
    val deviceId: Long,
    val time: LocalDateTime,
    val event: AlarmDeviceEventType,
    val subEvent: Int,
    val isArmed: Boolean,
    val isAlarm: Boolean,
    val isEngineRunning: Boolean,
    val isIgnitionOn: Boolean,
    val isRemoteStarted: Boolean,
    val isEvacuating: Boolean,
    val isServiceModeActivated: Boolean,
    val isProgrammingMode: Boolean,
    val isHandsFreeArmingEnabled: Boolean,
    val isHandsFreeDisarmingEnabled: Boolean,
    val isGsmModemPowered: Boolean,
    val isGpsPowered: Boolean,
    val isTrackingEnabled: Boolean,
    val isEngineBlocked: Boolean,
    val isAdditionalSensorWarningZoneEnabled: Boolean,
    val isAdditionalSensorAlarmZoneEnabled: Boolean,
    val isShockSensorWarningZoneEnabled: Boolean,
    val isShockSensorAlarmZoneEnabled: Boolean,
    val hasAutomaticStartsProgrammed: Boolean,
    val isSMSEnabled: Boolean,
    val isVoiceCallEnabled: Boolean,
    val areParkingLightsOn: Boolean,
    val areSirenWarningSignalsEnabled: Boolean,
    val areAllSirenSignalsEnabled: Boolean,
    val isFrontLeftDoorOpen: Boolean,
    val isFrontRightDoorOpen: Boolean,
    val isRearLeftDoorOpen: Boolean,
    val isRearRightDoorOpen: Boolean,
    val isTrunkOpen: Boolean,
    val isHoodOpen: Boolean,
    val isNeutralActivated: Boolean,
    val isBrakePedalPressed: Boolean,
    val GpsCoordinatesInterpretation: Byte,
    val isEngineHeaterOn: Boolean,
    val isActiveSecurityActivated: Boolean,
    val rpm: Int,
    val speed: Short,
    val engineTemperature: Byte,
    val interiorTemperature: Byte,
    val outsideTemperature: Byte,
    val fuelLevel: Short,
    val voltage: Float,
    val gsmLevel: Byte,
    val latitude: Float,
    val longitude: Float,
    val isAdditionalSensorTriggered: Boolean,
    val isLowVoltageTriggered: Boolean,
    val isMotionSensorTriggered: Boolean,
    val isShockSensorTriggered: Boolean,
    val isTiltSensorTriggered: Boolean,
    val isOriginalAlarmTriggered: Boolean,
    val isDmsTriggered: Boolean,
    val isTrunkSectionTriggered: Boolean,
    val byteArrayAlarmCounters: ByteArray,
    val simCount: Int,
    val currentSim: Int,
    val autoStartTime: Int,
    val gsmType: Byte,
    val isEvChargerConnected: Boolean,
    val isEvCharging: Boolean,
    val isEvFastCharging: Boolean,
    val isReady: Boolean,
    val isWasherFluidLow: Boolean,
    val totalMileage: Long,
    val distanceToEmpty: Int,
    val fuelConsumption: Int,
    val isFrontRightWindowOpen: Boolean,
    val isFrontLeftWindowOpen: Boolean,
    val isRearRightWindowOpen: Boolean,
    val isRearLeftWindowOpen: Boolean,
    val highVoltageBatteryTemperature: Int,
    val batteryStateOfHealth: Float,
    val batteryStateOfCharge: Float,
    val frontLeftTpms: Float,
    val frontRightTpms: Float,
    val rearLeftTpms: Float,
    val rearRightTpms: Float,
    val reserveTpms: Float,
    val evDistanceToEmpty: Int
) {
    // Empty and empty return the same object, so code that reaches it by either name gets one
    // identical instance and may compare against it by reference. Kotlin callers use Empty; the
    // JvmName on the getter of empty gives Java callers getEmptyTelemetry().
    companion object {
        /**
         * Built once, when the companion object is first initialized, not on each read. Its time
         * is therefore the moment LocalDateTime.now() ran at that point, and stays fixed
         * afterwards. All flags are false, all numbers are zero, the event is UNKNOWN,
         * byteArrayAlarmCounters is an empty array, and deviceId is -1L. To get a variant with a
         * few real values, call Empty.copy(...) and name only the fields that differ. Every other
         * field keeps the placeholder value, and copy passes the same counter array along unless a
         * new one is given.
         */
        val Empty = AlarmDeviceTelemetry(
            deviceId = -1L, time = LocalDateTime.now(), event = AlarmDeviceEventType.UNKNOWN, subEvent = 0, isArmed = false,
            isAlarm = false, isEngineRunning = false, isIgnitionOn = false, isRemoteStarted = false,
            isEvacuating = false, isServiceModeActivated = false, isProgrammingMode = false,
            isHandsFreeArmingEnabled = false, isHandsFreeDisarmingEnabled = false, isGsmModemPowered = false,
            isGpsPowered = false, isTrackingEnabled = false, isEngineBlocked = false,
            isAdditionalSensorWarningZoneEnabled = false, isAdditionalSensorAlarmZoneEnabled = false,
            isShockSensorWarningZoneEnabled = false, isShockSensorAlarmZoneEnabled = false,
            hasAutomaticStartsProgrammed = false, isSMSEnabled = false, isVoiceCallEnabled = false,
            areParkingLightsOn = false, areSirenWarningSignalsEnabled = false, areAllSirenSignalsEnabled = false,
            isFrontLeftDoorOpen = false, isFrontRightDoorOpen = false, isRearLeftDoorOpen = false,
            isRearRightDoorOpen = false, isTrunkOpen = false, isHoodOpen = false, isNeutralActivated = false,
            isBrakePedalPressed = false, GpsCoordinatesInterpretation = 0, isEngineHeaterOn = false,
            isActiveSecurityActivated = false, rpm = 0, speed = 0, engineTemperature = 0, interiorTemperature = 0,
            outsideTemperature = 0, fuelLevel = 0, voltage = 0f, gsmLevel = 0, latitude = 0.0f, longitude = 0.0f,
            isAdditionalSensorTriggered = false, isLowVoltageTriggered = false, isMotionSensorTriggered = false,
            isShockSensorTriggered = false, isTiltSensorTriggered = false, isOriginalAlarmTriggered = false,
            isDmsTriggered = false, isTrunkSectionTriggered = false, byteArrayAlarmCounters = byteArrayOf(),
            simCount = 0, currentSim = 0, autoStartTime = 0, gsmType = 0, isEvChargerConnected = false,
            isEvCharging = false, isEvFastCharging = false, isReady = false, isWasherFluidLow = false,
            totalMileage = 0, distanceToEmpty = 0, fuelConsumption = 0, isFrontRightWindowOpen = false,
            isFrontLeftWindowOpen = false, isRearRightWindowOpen = false, isRearLeftWindowOpen = false,
            highVoltageBatteryTemperature = 0, batteryStateOfHealth = 0f, batteryStateOfCharge = 0f,
            frontLeftTpms = 0f, frontRightTpms = 0f, rearLeftTpms = 0f, rearRightTpms = 0f, reserveTpms = 0f,
            evDistanceToEmpty = 0
        )

        /** Empty, under the name that the alarm device reads it by. */
        @get:JvmName("getEmptyTelemetry")
        val empty get() = Empty
    }
}
