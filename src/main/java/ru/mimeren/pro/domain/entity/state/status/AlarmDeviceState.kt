package ru.mimeren.pro.domain.entity.state.status

import kotlinx.serialization.Serializable

/**
 * Состояние охранной сигнализации
 *
 * Параметры:
 *  - [securityStatus]: текущий режим охраны сигнализации [SecurityStatus]
 *  - [serviceMode]: текущий сервисный режим сигнализации [ServiceZoneStatus]
 *  - [programMode]: текущий программный режим сигнализации [ServiceZoneStatus]
 *  - [isAlarm]: текущее состояние активации сигнализации
 *  - [gsm]: состояние GSM модуля сигнализации [GsmState]
 *  - [gps]: состояние GPS модуля сигнализации [GpsState]
 *  - [handsFreeStatus]: текущее состояние громкой связи [HandsFreeStatus]
 *  - [sirenSignalStatus]: текущее состояние режима звуковой индикации [SirenSignalStatus]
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
    /**
     * One instance shared by every caller and built once with the companion object; derive new
     * states from it with copy(). Every flag is false, every mode is OFF or DISARMED, numbers are
     * zero and the phone list is empty. The 0.0, 0.0 coordinates come with gpsSync set to false,
     * so they are not a received position.
     */
    companion object {
        /**
         * Пустое состояние сигнализации
         */
        val Empty = AlarmDeviceState(
            securityStatus = SecurityStatus.DISARMED,
            serviceMode = ServiceZoneStatus.OFF,
            programMode = ServiceZoneStatus.OFF,
            isAlarm = false,
            gsm = GsmState(
                gsmStatus = ServiceZoneStatus.OFF,
                gsmLevel = 0,
                callsEnabled = false,
                smsEnabled = false,
                simCards = emptyList()
            ),
            gps = GpsState(
                isGpsEnabled = false,
                isTrackingEnabled = false,
                coordinates = Coordinates(0.0f, 0.0f),
                speed = 0.0f,
                mileage = 0,
                rotation = 0.0f,
                isEvacuating = false,
                isMoving = false
            ),
            handsFreeStatus = HandsFreeStatus.OFF,
            sirenSignalStatus = SirenSignalStatus.OFF
        )
    }
}
