/*
 * Singleton control command that carries the READ_DTC code and has no fields.
 */
package ru.melritra.common.alarmDevice

object ReadDTCCommand : UcrControlCommand(
    type = AlarmCpuCommandCode.READ_DTC
)
