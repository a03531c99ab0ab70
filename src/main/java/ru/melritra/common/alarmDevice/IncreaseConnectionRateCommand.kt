package ru.melritra.common.alarmDevice

/**
 * Plain INCREASE_CONNECTION_RATE command; it has no payload bytes.
 */
object IncreaseConnectionRateCommand : AlarmCpuCommand(
    type = AlarmCpuCommandCode.INCREASE_CONNECTION_RATE
)
