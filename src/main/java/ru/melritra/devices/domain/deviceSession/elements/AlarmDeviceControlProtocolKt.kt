@file:JvmName("AlarmDeviceControlProtocolKt")

package ru.melritra.devices.domain.deviceSession.elements

import kotlinx.coroutines.CoroutineScope

/**
 * The returned element collects telemetry in sessionScope once initialized.
 */
fun AlarmDeviceControlProtocol(sessionScope: CoroutineScope): AlarmDeviceControlProtocol {
    return AlarmDeviceControlProtocolImpl(sessionScope)
}
