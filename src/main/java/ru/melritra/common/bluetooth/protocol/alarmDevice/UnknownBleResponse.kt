/*
 * Reply kept as raw bytes, typed UNKNOWN, with its error code.
 */
package ru.melritra.common.bluetooth.protocol.alarmDevice

class UnknownBleResponse(val data: ByteArray, errorCode: Int) : BleAlarmResponse(BleAlarmResponseCode.UNKNOWN, errorCode)
