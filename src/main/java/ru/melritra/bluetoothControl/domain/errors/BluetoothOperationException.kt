/*
 * Generic exception with a fixed message and no cause.
 */
package ru.melritra.bluetoothControl.domain.errors

class BluetoothOperationException : Exception(
    "Bluetooth operation error",
)
