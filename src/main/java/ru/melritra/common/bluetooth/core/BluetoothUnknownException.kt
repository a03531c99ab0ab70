package ru.melritra.common.bluetooth.core

/**
 * Exception thrown when an unknown or unexpected Bluetooth error occurs.
 *
 * @param message Detailed error message describing the unknown Bluetooth error.
 */
class BluetoothUnknownException(
    message: String = "Unknown error happened",
) : Exception(message)
