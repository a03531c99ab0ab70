/*
 * Exception for Bluetooth being switched off, with a default message.
 */
package ru.melritra.common.bluetooth.core

class BluetoothNotEnabledException(
    message: String = "Bluetooth is not enabled",
) : Exception(message)
