/*
 * Serializable two-state service zone status.
 */
package ru.mimeren.pro.domain.entity.state.status

import kotlinx.serialization.Serializable

@Serializable
enum class ServiceZoneStatus {
    OPEN,
    CLOSE;

    companion object {
        /**
         * These are only aliases, so ON is OPEN and OFF is CLOSE.
         */
        val ON = OPEN;
        val OFF = CLOSE;
    }
}
