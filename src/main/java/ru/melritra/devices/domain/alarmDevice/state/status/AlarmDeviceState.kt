package ru.melritra.devices.domain.alarmDevice.state.status

import kotlinx.serialization.Serializable
import ru.melritra.common.core.types.Coordinates

/**
 * Property names are the serialized keys by default, so renaming one changes the stored form.
 */
@Serializable
data class AlarmDeviceState(
    val securityStatus: SecurityStatus,
    val serviceMode: ServiceZoneStatus,
    val programMode: ServiceZoneStatus,
    val isAlarm: Boolean,
    val gsm: GsmState,
    val gps: GpsState,
    val handsFreeStatus: HandsFreeStatus,
    val sirenSignalStatus: SirenSignalStatus
) {
    companion object {
        /**
         * Disarmed, no-alarm default with every mode OFF and readings zeroed; GPS is neither
         * connected nor fixed, so the zero coordinate and speed are placeholders, not a position.
         */
        val Empty = AlarmDeviceState(
            securityStatus = SecurityStatus.DISARMED,
            serviceMode = ServiceZoneStatus.OFF,
            programMode = ServiceZoneStatus.OFF,
            isAlarm = false,
            gsm = GsmState(
                antennaStatus = ServiceZoneStatus.OFF,
                signalLevel = 0,
                isInternetProfileEnable = false,
                isProfileConnected = false,
                lastReceivedSim = DeviceSimInfo(emptyList(), 0)
            ),
            gps = GpsState(
                isConnected = false,
                isFixed = false,
                coordinate = Coordinates(0f, 0f),
                speed = 0f,
                statTime = 0,
                temperature = 0f,
                hasUpdatesError = false,
                isAccSleepOn = false,
            ),
            handsFreeStatus = HandsFreeStatus.OFF,
            sirenSignalStatus = SirenSignalStatus.OFF
        )
    }
}
