/*
 * Event response carrying a device's telemetry, always tagged with the PREVIOUS_EVENT response
 * code.
 */
package ru.melritra.common.alarmDevice

import ru.melritra.common.alarmDevice.model.AlarmDeviceTelemetry

class PreviousEventResponse(
    deviceId: Long,
    telemetry: AlarmDeviceTelemetry
) : EventHistoryResponse(
    deviceId = deviceId,
    telemetry = telemetry,
    type = AlarmCpuResponseCode.PREVIOUS_EVENT
)
