/*
 * Singleton control command that carries the OPEN_TRUNK code and has no fields.
 */
package ru.melritra.common.alarmDevice

object OpenTrunkCommand : UcrControlCommand(
    type = AlarmCpuCommandCode.OPEN_TRUNK
)
