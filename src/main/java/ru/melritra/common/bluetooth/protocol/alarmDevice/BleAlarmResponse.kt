/*
 * Base of each decoded alarm device reply: its response code and error code.
 */
package ru.melritra.common.bluetooth.protocol.alarmDevice

sealed class BleAlarmResponse(val type: BleAlarmResponseCode, val errorCode: Int)
