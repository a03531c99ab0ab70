/*
 * Response holding one device's result byte for a given command code, tagged with
 * UCR_COMMAND_RESPONSE.
 */
package ru.melritra.common.alarmDevice

class UcrControlCommandResponse(
    val deviceId: Long,
    val commandCode: AlarmCpuCommandCode,
    val response: Byte
) : AlarmCpuResponse(AlarmCpuResponseCode.UCR_COMMAND_RESPONSE)
