/*
 * Serializable siren mode: off, warning signals only, or signals only.
 */
package ru.mimeren.pro.domain.entity.state.status

import kotlinx.serialization.Serializable

@Serializable
enum class SirenSignalStatus {
    OFF,
    ONLY_WARNING_SIGNALS,
    ONLY_SIGNALS,
}
