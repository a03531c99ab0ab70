package ru.melritra.common.bluetooth.core

/**
 * Exception thrown when Bluetooth is not supported on the current device.
 *
 * @param message Detailed error message describing the unsupported Bluetooth feature.
 */
class BluetoothUnsupportedException(
    message: String = "Bluetooth is not supported on this device",
) : Exception(message)
