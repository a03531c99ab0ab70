/*
 * Reply typed UNKNOWN that keeps the raw reply bytes alongside the error code.
 */
package ru.melritra.common.bluetooth.protocol.commonDevice

class UnknownBleCommonResponse(
    val data: ByteArray,
    errorCode: Int
) : BleCommonResponse(BleCommonResponseCode.UNKNOWN, errorCode)
