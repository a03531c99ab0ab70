package ru.melritra.devices.domain.appDevice

import kotlinx.serialization.Serializable

/**
 * The link a device session talks over; each use case checks it through ConnectionTypeValidator.
 */
@Serializable
enum class ConnectionType {
    BLUETOOTH,
    USB,
    WIFI
}
