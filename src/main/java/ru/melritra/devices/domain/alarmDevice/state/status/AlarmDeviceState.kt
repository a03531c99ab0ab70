/*
 * Serializable, immutable snapshot of an alarm device's whole state: security status, service and
 * program modes, alarm flag, GSM, GPS, hands-free and siren data, with a preset default instance.
 */
package ru.melritra.devices.domain.alarmDevice.state.status

import kotlinx.serialization.Serializable
import ru.melritra.common.core.types.Coordinates
import ru.mimeren.pro.domain.entity.state.status.SecurityStatus
import ru.mimeren.pro.domain.entity.state.status.SirenSignalStatus

/**
 * The kotlinx serialization plugin generates the serializer, so every property type has to be
 * serializable as well.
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
         * Empty is a baseline with everything disarmed or off, zero GSM level, no SIM entries,
         * coordinates at 0,0 and no motion; copy() on it can build other states.
         */
        val Empty = AlarmDeviceState(
            securityStatus = SecurityStatus.DISARMED,
            serviceMode = ServiceZoneStatus.OFF,
            programMode = ServiceZoneStatus.OFF,
            isAlarm = false,
            gsm = GsmState(
                gsmStatus = ServiceZoneStatus.OFF,
                gsmLevel = 0,
                smsEnabled = false,
                callsEnabled = false,
                simInfo = DeviceSimInfo(emptyList(), 0)
            ),
            gps = GpsState(
                isGpsEnabled = false,
                isTrackingEnabled = false,
                coordinates = Coordinates(0f, 0f),
                rotation = 0f,
                mileage = 0L,
                speed = 0f,
                evacuating = false,
                isMoving = false,
            ),
            handsFreeStatus = HandsFreeStatus.OFF,
            sirenSignalStatus = SirenSignalStatus.OFF
        )
    }
}
