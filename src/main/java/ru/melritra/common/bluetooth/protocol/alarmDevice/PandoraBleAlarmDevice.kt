/*
 * Contract for a common BLE device that also talks to the alarm CPU: it sends CPU commands,
 * exposes CPU replies as a shared flow, and syncs time.
 */
package ru.melritra.common.bluetooth.protocol.alarmDevice

import kotlinx.coroutines.flow.SharedFlow

import ru.melritra.common.alarmDevice.AlarmCpuCommand
import ru.melritra.common.bluetooth.protocol.commonDevice.PandoraCommonBleDevice

interface PandoraBleAlarmDevice: PandoraCommonBleDevice {

    val responsesFromCpu: SharedFlow<BleAlarmResponseFromCpu>

    suspend fun sendCommandToCpu(command: AlarmCpuCommand): Boolean

    suspend fun syncTime()
}
