/*
 * Lists connection stages from DISCONNECTED through READY, plus UNKNOWN, as a serializable enum.
 */
package ru.melritra.devices.domain.alarmDevice.connection

import kotlinx.serialization.Serializable

@Serializable
enum class ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    READY,
    UNKNOWN
}
