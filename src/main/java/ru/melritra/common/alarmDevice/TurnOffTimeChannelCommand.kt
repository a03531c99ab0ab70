/*
 * Stateless singleton UCR control command carrying only the TURN_OFF_TIME_CHANNEL code.
 */
package ru.melritra.common.alarmDevice

object TurnOffTimeChannelCommand : UcrControlCommand(AlarmCpuCommandCode.TURN_OFF_TIME_CHANNEL)
