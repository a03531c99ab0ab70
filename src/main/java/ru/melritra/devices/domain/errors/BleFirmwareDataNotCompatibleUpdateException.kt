package ru.melritra.devices.domain.errors

/**
 * Update failure with no message, so handlers can tell it apart only by its type.
 */
class BleFirmwareDataNotCompatibleUpdateException : Exception()
