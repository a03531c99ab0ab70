/*
 * Fallback mapper: it ignores both the payload and the device id and returns a new UnknownResponse
 * every time, so it cannot fail on any input.
 */
package ru.melritra.common.bluetooth.protocol.cpuAlarmDevice.mapper.responseMappers

import ru.melritra.common.alarmDevice.AlarmCpuResponse
import ru.melritra.common.alarmDevice.UnknownResponse
import ru.melritra.common.bluetooth.protocol.cpuAlarmDevice.mapper.AlarmCpuResponseMapper

class DefaultResponseMapper: AlarmCpuResponseMapper {
    override fun map(data: ByteArray, deviceId: Long): AlarmCpuResponse {
        return UnknownResponse()
    }
}
