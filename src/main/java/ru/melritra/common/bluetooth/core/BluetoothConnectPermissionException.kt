/*
 * Exception for a missing Bluetooth connect permission, with a default message.
 */
package ru.melritra.common.bluetooth.core

class BluetoothConnectPermissionException(
    message: String = "connect permission required for bluetooth",
) : Exception(message)
