/*
 * Stateless singleton control command tagged with the SERVICE_MODE code.
 */
package ru.melritra.common.alarmDevice

object ServiceModeCommand : UcrControlCommand(
    type = AlarmCpuCommandCode.SERVICE_MODE
)
