package ru.melritra.devices.domain.errors

import ru.melritra.devices.domain.deviceSession.SessionKey

/**
 * Reports an unusable session element; the message combines the key, the named part and a fixed
 * explanation.
 */
class DeviceSessionElementIsNotInitializedException(
    sessionElement: SessionKey<*>, elementPart: String
) : Exception(
    "Session element $sessionElement $elementPart is not initialized or operation is not available in current BLE mode"
)
