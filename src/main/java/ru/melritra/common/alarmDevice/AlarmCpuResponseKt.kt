/*
 * Shared sentinel control response marked by deviceId -1, response -1 and the UNSUPPORTED code.
 */
@file:JvmName("AlarmCpuResponseKt")

package ru.melritra.common.alarmDevice

val noUcrControlResponse = UcrControlCommandResponse(
    deviceId = -1,
    commandCode = AlarmCpuCommandCode.UNSUPPORTED,
    response = -1
)
