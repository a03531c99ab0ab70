/*
 * Singleton control command that carries the ADDITIONAL_COMMAND_2 code and has no fields.
 */
package ru.melritra.common.alarmDevice

object AdditionalCommand2 : UcrControlCommand(
    type = AlarmCpuCommandCode.ADDITIONAL_COMMAND_2
)
