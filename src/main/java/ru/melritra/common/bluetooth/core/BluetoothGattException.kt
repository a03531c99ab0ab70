/*
 * Exception for GATT failures, and the caller must always supply the message.
 */
package ru.melritra.common.bluetooth.core

class BluetoothGattException(
    message: String,
) : Exception(message)
