package ru.melritra.devices.domain.errors

import ru.melritra.devices.domain.appDevice.ConnectionType
import ru.melritra.devices.domain.deviceSession.SessionKey

/**
 * Raised when a session element cannot be created for a connection type; the message joins two
 * literals naming both values.
 */
class InvalidDeviceSessionState(
    sessionElement: SessionKey<*>, connectionType: ConnectionType
) : Exception(
    "Device session state is not correct. Session element $sessionElement cannot be created by" + " connectionType: $connectionType"
)
