/*
 * Stateless singleton UCR control command carrying only the TURN_ON_LIGHT code.
 */
package ru.melritra.common.alarmDevice

object TurnOnLightCommand : UcrControlCommand(AlarmCpuCommandCode.TURN_ON_LIGHT)
