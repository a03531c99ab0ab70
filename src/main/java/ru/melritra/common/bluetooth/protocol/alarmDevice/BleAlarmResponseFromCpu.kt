/*
 * Reply from the alarm CPU, typed RESPONSE_FROM_CPU, carrying the decoded CPU response and its
 * error code.
 */
package ru.melritra.common.bluetooth.protocol.alarmDevice

import ru.melritra.common.alarmDevice.AlarmCpuResponse

class BleAlarmResponseFromCpu(
    val responseFromAlarmCpu: AlarmCpuResponse,
    errorCode: Int
) : BleAlarmResponse(BleAlarmResponseCode.RESPONSE_FROM_CPU, errorCode)
