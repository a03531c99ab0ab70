/*
 * Plain command with the DEACTIVATE_PROGRAMMING_MODE code; it inherits the empty payload and takes
 * no PIN.
 */
package ru.melritra.common.alarmDevice

object DeactivateProgrammingModeCommand : AlarmCpuCommand(
    type = AlarmCpuCommandCode.DEACTIVATE_PROGRAMMING_MODE
)
