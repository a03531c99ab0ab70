/*
 * Declares the session element that holds the connected CPU alarm device and publishes its
 * DeviceState. initialize must run before pandoraCpuAlarmDevice is read, and the companion Key
 * fetches the element from a session.
 */
package ru.melritra.devices.domain.deviceSession.elements

import kotlinx.coroutines.flow.StateFlow

import ru.melritra.common.alarmDevice.PandoraCpuAlarmDevice
import ru.melritra.devices.domain.alarmDevice.state.DeviceState
import ru.melritra.devices.domain.deviceSession.SessionElement
import ru.melritra.devices.domain.deviceSession.SessionKey

interface AlarmDeviceControlProtocol : SessionElement {

    suspend fun initialize(device: PandoraCpuAlarmDevice)

    fun clear()

    val pandoraCpuAlarmDevice: PandoraCpuAlarmDevice

    val deviceState: StateFlow<DeviceState>

    companion object Key : SessionKey<AlarmDeviceControlProtocol>
}
