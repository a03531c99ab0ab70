package ru.melritra.devices.domain.errors

/**
 * Exception with no message; catch sites identify it by its class only.
 */
class BleFirmwareUpdateDisconnectError : Exception()
