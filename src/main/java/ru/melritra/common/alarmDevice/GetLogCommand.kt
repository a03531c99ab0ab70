/*
 * Stateless singleton control command tagged with the GET_LOG code.
 */
package ru.melritra.common.alarmDevice

object GetLogCommand : UcrControlCommand(
    type = AlarmCpuCommandCode.GET_LOG
)
