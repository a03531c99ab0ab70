/*
 * Builds connection managers for one shared Pandora BLE device, giving each session its own
 * manager whose state flow lives in that session's scope.
 */
package ru.melritra.bluetoothControl.domain.deviceSession

import kotlinx.coroutines.CoroutineScope

import ru.melritra.common.bluetooth.protocol.ble.PandoraBleDevice
import ru.melritra.devices.domain.deviceSession.elements.DeviceConnectionManager
import ru.melritra.devices.domain.deviceSession.elements.DeviceConnectionManagerFactory

class BluetoothDeviceConnectionManagerFactory(
    private val pandoraBleDevice: PandoraBleDevice,
) : DeviceConnectionManagerFactory {

    /**
     * A new manager is made on every call, and all of them wrap the same device.
     */
    override fun createConnectionManager(sessionScope: CoroutineScope): DeviceConnectionManager =
        BluetoothDeviceConnectionManagerImpl(
            pandoraBleDevice = pandoraBleDevice,
            sessionScope = sessionScope,
        )
}
