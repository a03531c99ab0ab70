/*
 * Packs a CPU command as its type byte, a constant 0x01 byte, then its data; type 0x05 with data
 * [0x10] gives [0x05, 0x01, 0x10].
 */
package ru.melritra.common.bluetooth.protocol.alarmDevice.mappers

import ru.melritra.common.alarmDevice.AlarmCpuCommand

private const val ALARM_CPU_CMD: Byte = 0x001

fun AlarmCpuCommand.packForBleAlarmCommand(): ByteArray{
    return byteArrayOf(type.value, ALARM_CPU_CMD) + data
}
