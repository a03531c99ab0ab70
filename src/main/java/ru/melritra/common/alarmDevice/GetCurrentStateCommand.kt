/*
 * Plain GET_CURRENT_STATE command with the inherited empty payload.
 */
package ru.melritra.common.alarmDevice

object GetCurrentStateCommand : AlarmCpuCommand(
    type = AlarmCpuCommandCode.GET_CURRENT_STATE
)
