/*
 * Stateless singleton UCR control command carrying only the TURN_ON_HEATER code.
 */
package ru.melritra.common.alarmDevice

object TurnOnHeaterCommand : UcrControlCommand(AlarmCpuCommandCode.TURN_ON_HEATER)
