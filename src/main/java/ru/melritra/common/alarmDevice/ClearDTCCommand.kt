/*
 * Singleton control command that carries the CLEAR_DTC code and has no fields.
 */
package ru.melritra.common.alarmDevice

object ClearDTCCommand : UcrControlCommand(
    type = AlarmCpuCommandCode.CLEAR_DTC
)
