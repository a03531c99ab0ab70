/*
 * Response that pairs a device id with its AlarmDeviceTelemetry, tagged with the CURRENT_STATE
 * response code.
 */
package ru.melritra.common.alarmDevice

import ru.melritra.common.alarmDevice.model.AlarmDeviceTelemetry

class TelemetryResponse(
    val deviceId: Long,
    val telemetry: AlarmDeviceTelemetry
) : AlarmCpuResponse(AlarmCpuResponseCode.CURRENT_STATE)
