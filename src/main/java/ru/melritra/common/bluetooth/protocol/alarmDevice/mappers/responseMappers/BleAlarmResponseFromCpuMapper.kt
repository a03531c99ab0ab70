/*
 * Decodes a CPU reply's payload only when its error code is zero; with a nonzero error code the
 * payload stays raw.
 */
package ru.melritra.common.bluetooth.protocol.alarmDevice.mappers.responseMappers

import ru.melritra.common.bluetooth.protocol.alarmDevice.BleAlarmResponse
import ru.melritra.common.bluetooth.protocol.alarmDevice.BleAlarmResponseFromCpu
import ru.melritra.common.bluetooth.protocol.alarmDevice.UnknownBleResponse
import ru.melritra.common.bluetooth.protocol.alarmDevice.mappers.BleAlarmResponseMapper
import ru.melritra.common.bluetooth.protocol.cpuAlarmDevice.mapper.AlarmDeviceCpuResponseMapper

class BleAlarmResponseFromCpuMapper: BleAlarmResponseMapper {

    private val cpuResponseMapper = AlarmDeviceCpuResponseMapper()

    override fun map(data: ByteArray, errorCode: Int): BleAlarmResponse {

        // Checking the error first keeps failed replies away from the CPU response mapper;
        // errorCode 5 yields an UnknownBleResponse holding the raw data.
        if (errorCode != 0) return UnknownBleResponse(data, errorCode)

        val response = cpuResponseMapper.map(data)
        return BleAlarmResponseFromCpu(response, errorCode)
    }
}
