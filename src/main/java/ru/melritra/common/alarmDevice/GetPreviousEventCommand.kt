/*
 * Plain GET_PREVIOUS_EVENT command with the inherited empty payload.
 */
package ru.melritra.common.alarmDevice

object GetPreviousEventCommand : AlarmCpuCommand(
    type = AlarmCpuCommandCode.GET_PREVIOUS_EVENT
)
