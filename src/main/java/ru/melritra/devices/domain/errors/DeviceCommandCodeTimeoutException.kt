package ru.melritra.devices.domain.errors

/**
 * Timeout error whose message is just the decimal command code.
 */
class DeviceCommandCodeTimeoutException(commandCode: Int) : Exception(commandCode.toString())
