@file:JvmName("AlarmCpuResponseKt")

package ru.melritra.common.alarmDevice

/**
 * Single shared instance built from -1 values with the type UNSUPPORTED.
 */
val NoUcrControlResponse = UcrControlCommandResponse(
    deviceId = -1,
    commandType = AlarmCpuCommandCode.UNSUPPORTED,
    result = -1
)
