/*
 * Single shared reply value with code NO_RESPONSE and error code zero.
 */
package ru.melritra.common.bluetooth.protocol.alarmDevice

object NoResponseFromDevice: BleAlarmResponse(BleAlarmResponseCode.NO_RESPONSE, 0)
