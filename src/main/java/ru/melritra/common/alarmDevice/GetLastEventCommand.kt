/*
 * Plain GET_LAST_EVENT command with the inherited empty payload.
 */
package ru.melritra.common.alarmDevice

object GetLastEventCommand : AlarmCpuCommand(
    type = AlarmCpuCommandCode.GET_LAST_EVENT
)
