/*
 * Bridges the alarm CPU response path to PC base parsing: the raw bytes go to a
 * PcBaseResponseMapper, and the parsed package is wrapped with the device id in a PcBaseResponse.
 */
package ru.melritra.common.bluetooth.protocol.cpuAlarmDevice.mapper.responseMappers

import ru.melritra.common.alarmDevice.AlarmCpuResponse
import ru.melritra.common.alarmDevice.PcBaseResponse
import ru.melritra.common.bluetooth.protocol.cpuAlarmDevice.mapper.AlarmCpuResponseMapper
import ru.melritra.common.pcbase.mapper.PcBaseResponseMapper

class PcBaseCpuResponseMapper : AlarmCpuResponseMapper {
    /**
     * A single parser instance is created with this mapper and reused for every map call.
     */
    private val pcBaseResponseMapper = PcBaseResponseMapper()
    override fun map(data: ByteArray, deviceId: Long): AlarmCpuResponse {
        val pbrp = pcBaseResponseMapper.map(data)
        return PcBaseResponse(deviceId, pbrp)
    }
}
