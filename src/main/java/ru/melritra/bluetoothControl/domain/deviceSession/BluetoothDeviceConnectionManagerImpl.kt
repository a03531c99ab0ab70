/*
 * Adapts a Pandora BLE device to the domain connection-manager contract. Device connection states
 * are mapped to domain values and shared as a StateFlow in the session scope, while connect,
 * disconnect and boost-mode calls pass straight to the device. close must come last, because it
 * disposes of the device.
 */
package ru.melritra.bluetoothControl.domain.deviceSession

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

import ru.melritra.bluetoothControl.mappers.bluetooth.connection.toConnectionState
import ru.melritra.common.bluetooth.protocol.BlePeripheralConnectionState
import ru.melritra.common.bluetooth.protocol.ble.PandoraBleDevice
import ru.melritra.devices.domain.alarmDevice.connection.ConnectionState
import ru.melritra.devices.domain.deviceSession.elements.DeviceConnectionManager

internal class BluetoothDeviceConnectionManagerImpl(
    private val pandoraBleDevice: PandoraBleDevice,
    sessionScope: CoroutineScope,
) : DeviceConnectionManager {

    override val key: DeviceConnectionManager.Key = DeviceConnectionManager.Key
    /**
     * Collection starts at the first subscriber and runs until sessionScope ends; readers see
     * UNKNOWN until the device emits a state.
     */
    override val connectionState: StateFlow<ConnectionState> = pandoraBleDevice.connectionState
        .map(BlePeripheralConnectionState::toConnectionState)
        .stateIn(
            scope = sessionScope,
            started = SharingStarted.Lazily,
            initialValue = ConnectionState.UNKNOWN,
        )

    override suspend fun connect() {
        pandoraBleDevice.connect()
    }

    override suspend fun disconnect() {
        pandoraBleDevice.disconnect(false)
    }

    override fun setBoostMode(enabled: Boolean) {
            pandoraBleDevice.setBoostMode(enabled)
    }

    override suspend fun close() {
        // Passes true, where disconnect passes false.
        pandoraBleDevice.disconnect(true)
        // Waits for DISCONNECTED so that disposal never happens on a live link; if that state
        // never comes, close never returns.
        pandoraBleDevice.connectionState.first {
            it == BlePeripheralConnectionState.DISCONNECTED
        }
        pandoraBleDevice.disposeAndRelease()

    }
}
