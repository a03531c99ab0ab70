/*
 * Parses a short reply to a control command: byte 0 is turned into a command type by
 * AlarmCpuCommandCode.getCommandType, and byte 1 is passed on unchanged as the status.
 */
package ru.melritra.common.bluetooth.protocol.cpuAlarmDevice.mapper.responseMappers

import ru.melritra.common.alarmDevice.AlarmCpuCommandCode
import ru.melritra.common.alarmDevice.AlarmCpuResponse
import ru.melritra.common.alarmDevice.UcrControlCommandResponse
import ru.melritra.common.bluetooth.protocol.cpuAlarmDevice.mapper.AlarmCpuResponseMapper

class UcrCommandResponseMapper : AlarmCpuResponseMapper {
    companion object {
        const val UCR_RESPONSE_SIZE = 2
    }

    override fun map(data: ByteArray, deviceId: Long): AlarmCpuResponse {
        // Arrays shorter than two bytes throw IllegalArgumentException; extra bytes are ignored,
        // so [a, b, c] maps exactly like [a, b].
        require(data.size >= UCR_RESPONSE_SIZE) { "Ucr command size is not correct" }
        val commandType = AlarmCpuCommandCode.getCommandType(data[0])
        val status = data[1]
        return UcrControlCommandResponse(deviceId, commandType, status)
    }
}
