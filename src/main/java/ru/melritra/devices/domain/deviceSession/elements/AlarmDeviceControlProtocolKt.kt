@file:JvmName("AlarmDeviceControlProtocolKt")

package ru.melritra.devices.domain.deviceSession.elements

import kotlinx.coroutines.CoroutineScope
import ru.melritra.common.alarmDevice.PandoraCpuAlarmDevice

/**
 * The returned element collects telemetry in sessionScope once initialized.
 */
fun AlarmDeviceControlProtocol(sessionScope: CoroutineScope): AlarmDeviceControlProtocol {
    return AlarmDeviceControlProtocolImpl(sessionScope)
}

/**
 * The CPU device in the getter form that the repository calls.
 */
fun AlarmDeviceControlProtocol.getPandoraCpuAlarmDevice(): PandoraCpuAlarmDevice = pandoraCpuAlarmDevice
