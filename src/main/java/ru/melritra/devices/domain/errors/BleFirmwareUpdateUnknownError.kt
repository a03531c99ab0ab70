package ru.melritra.devices.domain.errors

/**
 * Carries a numeric update error code, embedding it in the exception message.
 */
class BleFirmwareUpdateUnknownError(code: Int) : Exception("Ble update error code: $code")
