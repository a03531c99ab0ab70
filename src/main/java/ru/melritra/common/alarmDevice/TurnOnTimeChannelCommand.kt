/*
 * Stateless singleton UCR control command carrying only the TURN_ON_TIME_CHANNEL code.
 */
package ru.melritra.common.alarmDevice

object TurnOnTimeChannelCommand : UcrControlCommand(AlarmCpuCommandCode.TURN_ON_TIME_CHANNEL)
