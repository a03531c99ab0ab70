/*
 * Stateless singleton control command tagged with the DISARM code.
 */
package ru.melritra.common.alarmDevice

object DisarmCommand : UcrControlCommand(
    type = AlarmCpuCommandCode.DISARM
)
