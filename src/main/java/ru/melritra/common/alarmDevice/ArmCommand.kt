/*
 * Stateless singleton control command tagged with the ARM code.
 */
package ru.melritra.common.alarmDevice

object ArmCommand : UcrControlCommand(
    type = AlarmCpuCommandCode.ARM
)
