/*
 * Sealed base for event responses that pair a device id with telemetry; each subclass fixes the
 * response code.
 */
package ru.melritra.common.alarmDevice

import ru.melritra.common.alarmDevice.model.AlarmDeviceTelemetry

sealed class EventHistoryResponse(
    val deviceId: Long,
    val telemetry: AlarmDeviceTelemetry,
    type: AlarmCpuResponseCode
) : AlarmCpuResponse(
    type = type
)
