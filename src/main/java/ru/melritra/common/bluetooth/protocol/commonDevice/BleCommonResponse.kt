/*
 * Sealed base for modem replies, carrying the reply type and the device error code.
 */
package ru.melritra.common.bluetooth.protocol.commonDevice

sealed class BleCommonResponse(
    val type: BleCommonResponseCode,
    val errorCode: Int
)
