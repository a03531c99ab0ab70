/*
 * Package-wide byte constants; EMPTY_ARRAY is the default command payload.
 */
@file:JvmName("AlarmCpuCommandKt")

package ru.melritra.common.alarmDevice

internal val EMPTY_ARRAY = byteArrayOf()

private val EMPTY_PIN_VALUE = byteArrayOf(
    0x00,
    0x00
)
