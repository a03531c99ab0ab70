package ru.melritra.devices.domain.errors

/**
 * Boot-mode precondition error, typed under the sealed parsing base so handlers of that base also
 * catch it.
 */
class SystemIsNotInBootModeException : BaseFirmwareFileParsingException(
    "Attempt to update the system while it is not in boot mode"
)
