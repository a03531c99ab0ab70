/*
 * Stateless singleton UCR control command carrying only the TURN_OFF_HEATER code.
 */
package ru.melritra.common.alarmDevice

object TurnOffHeaterCommand : UcrControlCommand(AlarmCpuCommandCode.TURN_OFF_HEATER)
