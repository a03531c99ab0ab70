package ru.melritra.common.bluetooth.protocol.cpuAlarmDevice.mapper

import ru.melritra.common.alarmDevice.AlarmCpuResponse

interface AlarmCpuResponseMapper {
    /**
     * Gets the payload of one CPU response, without its header.
     */
    fun map(data: ByteArray, deviceId: Long): AlarmCpuResponse
}
