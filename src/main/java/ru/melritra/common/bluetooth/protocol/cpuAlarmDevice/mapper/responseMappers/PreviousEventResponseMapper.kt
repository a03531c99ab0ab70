/*
 * Builds a PreviousEventResponse from the same telemetry decoding used for last events, calling
 * BleTelemetryMapper.mapFromBytes on the full payload and keeping the device id alongside.
 */
package ru.melritra.common.bluetooth.protocol.cpuAlarmDevice.mapper.responseMappers

import ru.melritra.common.alarmDevice.AlarmCpuResponse
import ru.melritra.common.alarmDevice.PreviousEventResponse
import ru.melritra.common.bluetooth.protocol.cpuAlarmDevice.mapper.AlarmCpuResponseMapper
import ru.melritra.common.bluetooth.protocol.cpuAlarmDevice.mapper.BleTelemetryMapper

class PreviousEventResponseMapper : AlarmCpuResponseMapper {
    override fun map(data: ByteArray, deviceId: Long): AlarmCpuResponse {
        // The whole array is handed over and no bytes are stripped first, so the payload must
        // already start where mapFromBytes expects.
        val telemetry = BleTelemetryMapper.mapFromBytes(data, deviceId)
        return PreviousEventResponse(deviceId, telemetry)
    }
}
