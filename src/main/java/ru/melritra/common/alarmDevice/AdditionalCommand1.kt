/*
 * Singleton control command that carries the ADDITIONAL_COMMAND_1 code and has no fields.
 */
package ru.melritra.common.alarmDevice

object AdditionalCommand1 : UcrControlCommand(
    type = AlarmCpuCommandCode.ADDITIONAL_COMMAND_1
)
