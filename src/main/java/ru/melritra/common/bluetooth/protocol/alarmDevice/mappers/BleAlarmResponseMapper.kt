/*
 * Turns a reply's payload and error code into a typed alarm response.
 */
package ru.melritra.common.bluetooth.protocol.alarmDevice.mappers

import ru.melritra.common.bluetooth.protocol.alarmDevice.BleAlarmResponse

interface BleAlarmResponseMapper {
    fun map(data: ByteArray, errorCode: Int): BleAlarmResponse
}
