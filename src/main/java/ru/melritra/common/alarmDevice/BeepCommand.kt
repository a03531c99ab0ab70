/*
 * Stateless singleton control command tagged with the BEEP code.
 */
package ru.melritra.common.alarmDevice

object BeepCommand : UcrControlCommand(
    type = AlarmCpuCommandCode.BEEP
)
