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
                gsmRssi = 0,
                lastCallStatus = false,
                controllerBalance = false,
                phonesList = emptyList()
            ),
            gps = GpsState(
                gpsStatus = false,
                gpsSync = false,
                coordinates = Coordinates(0.0f, 0.0f),
                gpsSpeed = 0.0f,
                gpsAlt = 0,
                gpsVector = 0.0f,
                geoEnter = false,
                geoExit = false
            ),
            handsFreeStatus = HandsFreeStatus.OFF,
            sirenSignalStatus = SirenSignalStatus.OFF
        )

        /*
         * The argument names that Empty passes, matched to the entities' own parameters: each
         * function hands its arguments on to the entity's constructor under the entity's names.
         */
        private fun GsmState(
            gsmStatus: ServiceZoneStatus,
            gsmRssi: Int,
            controllerBalance: Boolean,
            lastCallStatus: Boolean,
            phonesList: List<GsmSim>
        ) = GsmState(
            gsmStatus = gsmStatus,
            gsmLevel = gsmRssi,
            smsEnabled = controllerBalance,
            callsEnabled = lastCallStatus,
            simCards = phonesList
        )

        private fun GpsState(
            gpsStatus: Boolean,
            gpsSync: Boolean,
            coordinates: Coordinates,
            gpsVector: Float?,
            gpsAlt: Int?,
            gpsSpeed: Float?,
            geoEnter: Boolean,
            geoExit: Boolean
        ) = GpsState(
            isGpsEnabled = gpsStatus,
            isTrackingEnabled = gpsSync,
            coordinates = coordinates,
            rotation = gpsVector,
            mileage = gpsAlt,
            speed = gpsSpeed,
            isEvacuating = geoEnter,
            isMoving = geoExit
        )
    }
}
