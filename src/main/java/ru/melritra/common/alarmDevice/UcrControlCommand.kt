/*
 * Open base that passes a command code to AlarmCpuCommand; the heater, light and time-channel
 * objects extend it with fixed codes.
 */
package ru.melritra.common.alarmDevice

open class UcrControlCommand(
    type: AlarmCpuCommandCode
) : AlarmCpuCommand(type)
