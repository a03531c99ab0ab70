/*
 * Singleton control command that carries the REREAD_DTC code and has no fields.
 */
package ru.melritra.common.alarmDevice

object ReReadDTCCommand : UcrControlCommand(
    type = AlarmCpuCommandCode.REREAD_DTC
)
