/*
 * Fallback mapper that wraps any payload and error code, unchanged, in an UnknownBleResponse,
 * whatever response code the package had.
 */
package ru.melritra.common.bluetooth.protocol.alarmDevice.mappers.responseMappers

import ru.melritra.common.bluetooth.protocol.alarmDevice.BleAlarmResponse
import ru.melritra.common.bluetooth.protocol.alarmDevice.UnknownBleResponse
import ru.melritra.common.bluetooth.protocol.alarmDevice.mappers.BleAlarmResponseMapper

class DefaultBleAlarmResponseMapper: BleAlarmResponseMapper {
    override fun map(data: ByteArray, errorCode: Int): BleAlarmResponse = UnknownBleResponse(data, errorCode)
}
