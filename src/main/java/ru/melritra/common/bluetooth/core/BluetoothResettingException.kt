package ru.melritra.common.bluetooth.core

/**
 * Thrown when the Bluetooth service is in the process of resetting.
 *
 * @param message Detailed error message describing the resetting state.
 */
class BluetoothResettingException(
    message: String = "Bluetooth service is currently resetting",
) : Exception(message)
