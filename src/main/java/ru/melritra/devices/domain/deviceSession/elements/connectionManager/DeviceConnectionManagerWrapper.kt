/*
 * Delegates to a connection manager but re-exposes its connection state as a hot StateFlow that
 * runs the hooks on transitions: device creation before READY is published, and disconnect
 * handling after DISCONNECTED is published.
 */
package ru.melritra.devices.domain.deviceSession.elements.connectionManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform

import ru.melritra.devices.domain.alarmDevice.connection.ConnectionState
import ru.melritra.devices.domain.deviceSession.SessionKey
import ru.melritra.devices.domain.deviceSession.elements.DeviceConnectionManager

class DeviceConnectionManagerWrapper(
    private val connectionManager: DeviceConnectionManager,
    sessionScope: CoroutineScope,
    onCreateDevices: suspend () -> Unit,
    onDisconnectAlarmDevice: suspend () -> Unit,
) : DeviceConnectionManager by connectionManager {

    /**
     * Collection starts at once in sessionScope, holding UNKNOWN until the first upstream state
     * arrives; the hooks run inside this collector, so a slow hook delays every later state.
     */
    override val connectionState: StateFlow<ConnectionState> = connectionManager.connectionState
        .transform {
            when (it) {
                ConnectionState.DISCONNECTED -> {
                    emit(ConnectionState.DISCONNECTED)
                    // Subscribers see DISCONNECTED before the disconnect hook runs.
                    onDisconnectAlarmDevice()
                }
                // READY is held back until onCreateDevices finishes, so anyone waiting for READY
                // gets an initialized device.
                ConnectionState.READY -> {
                    onCreateDevices()
                    emit(ConnectionState.READY)
                }
                else -> emit(it)
            }
        }
        .stateIn(sessionScope, SharingStarted.Eagerly, ConnectionState.UNKNOWN)
}
