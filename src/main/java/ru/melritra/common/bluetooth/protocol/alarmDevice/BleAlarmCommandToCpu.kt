/*
 * Wraps an alarm CPU command as a COMMAND_TO_CPU alarm command, packing it into the payload with
 * packForBleAlarmCommand.
 */
package ru.melritra.common.bluetooth.protocol.alarmDevice

import ru.melritra.common.alarmDevice.AlarmCpuCommand
import ru.melritra.common.bluetooth.protocol.alarmDevice.mappers.packForBleAlarmCommand

class BleAlarmCommandToCpu(command: AlarmCpuCommand) : BleAlarmCommand(
    BleAlarmCommandCode.COMMAND_TO_CPU,
    command.packForBleAlarmCommand()
)
