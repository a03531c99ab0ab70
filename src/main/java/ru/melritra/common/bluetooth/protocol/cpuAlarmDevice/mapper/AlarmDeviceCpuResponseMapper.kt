package ru.melritra.common.bluetooth.protocol.cpuAlarmDevice.mapper

import ru.melritra.common.alarmDevice.AlarmCpuResponse
import ru.melritra.common.alarmDevice.AlarmCpuResponseCode
import ru.melritra.common.bluetooth.protocol.cpuAlarmDevice.mapper.responseMappers.DefaultResponseMapper
import ru.melritra.common.bluetooth.protocol.cpuAlarmDevice.mapper.responseMappers.LastEventResponseMapper
import ru.melritra.common.bluetooth.protocol.cpuAlarmDevice.mapper.responseMappers.PcBaseCpuResponseMapper
import ru.melritra.common.bluetooth.protocol.cpuAlarmDevice.mapper.responseMappers.PreviousEventResponseMapper
import ru.melritra.common.bluetooth.protocol.cpuAlarmDevice.mapper.responseMappers.TelemetryResponseMapper
import ru.melritra.common.bluetooth.protocol.cpuAlarmDevice.mapper.responseMappers.UcrCommandResponseMapper

/**
 * Decodes the data of a RESPONSE_FROM_CPU package. It is laid out as the command to the CPU:
 * the response code, the CPU byte, then the payload for that code's mapper.
 */
class AlarmDeviceCpuResponseMapper {
    private val mappers: Map<AlarmCpuResponseCode, AlarmCpuResponseMapper> = mapOf(
        AlarmCpuResponseCode.CURRENT_STATE to TelemetryResponseMapper(),
        AlarmCpuResponseCode.LAST_EVENT to LastEventResponseMapper(),
        AlarmCpuResponseCode.PREVIOUS_EVENT to PreviousEventResponseMapper(),
        AlarmCpuResponseCode.UCR_COMMAND_RESPONSE to UcrCommandResponseMapper(),
        AlarmCpuResponseCode.PC_BASE_RESPONSE to PcBaseCpuResponseMapper()
    )
    private val defaultMapper = DefaultResponseMapper()

    /**
     * A Bluetooth response names no device: it comes from the one unit connected, [BLE_DEVICE_ID].
     */
    fun map(data: ByteArray): AlarmCpuResponse {
        if (data.isEmpty()) return defaultMapper.map(data, BLE_DEVICE_ID)
        val mapper = mappers[AlarmCpuResponseCode.getCommandType(data[0])] ?: defaultMapper
        return mapper.map(data.sliceArray(HEADER_SIZE until data.size), BLE_DEVICE_ID)
    }

    private companion object {
        const val HEADER_SIZE = 2
        const val BLE_DEVICE_ID = 1L
    }
}
