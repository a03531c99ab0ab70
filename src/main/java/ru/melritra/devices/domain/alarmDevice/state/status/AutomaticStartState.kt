/*
 * Serializable pairing of an automatic-start status, one of three enum values, with an integer
 * count of seconds named for stopping.
 */
package ru.melritra.devices.domain.alarmDevice.state.status

import kotlinx.serialization.Serializable

@Serializable
data class AutomaticStartState(
    val automaticStartStatus: AutomaticStartStatus,
    val timeToStopInSeconds: Int,
) {
    @Serializable
    enum class AutomaticStartStatus {
        ENGINE_STARTED,
        SETTING_ENABLED,
        DISABLED,
    }
}
