/*
 * Serializable status holder pairing an automatic start enum value with an optional
 * seconds-until-stop count.
 */
package ru.mimeren.pro.domain.entity.state.status

import kotlinx.serialization.Serializable

@Serializable
data class AutomaticStartState(
    val automaticStartStatus: AutomaticStartStatus,
    val timeToStopInSeconds: Int?
) {
    @Serializable
    enum class AutomaticStartStatus {
        ENGINE_STARTED,
        SETTING_ENABLED,
        DISABLED
    }
}
