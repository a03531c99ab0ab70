/*
 * Serializable connection state, including an in-between CONNECTING value.
 */
package ru.mimeren.pro.domain.entity.state.status

import kotlinx.serialization.Serializable

@Serializable
enum class StateConnectionState {
    CONNECTED,
    DISCONNECTED,
    CONNECTING,
}
