/*
 * Command sent to the alarm device: a command code plus its payload bytes.
 */
package ru.melritra.common.bluetooth.protocol.alarmDevice

open class BleAlarmCommand(val commandCode: BleAlarmCommandCode, val data: ByteArray)
