/*
 * Converts the BLE peripheral connection state from the protocol layer into the device-domain
 * ConnectionState, one constant to the constant of the same name.
 */
package ru.melritra.bluetoothControl.mappers.bluetooth.connection

import ru.melritra.common.bluetooth.protocol.BlePeripheralConnectionState
import ru.melritra.devices.domain.alarmDevice.connection.ConnectionState

internal fun BlePeripheralConnectionState.toConnectionState(): ConnectionState {
    // UNKNOWN passes through as a value of its own rather than being folded into DISCONNECTED.
    return when (this) {
        BlePeripheralConnectionState.DISCONNECTED -> ConnectionState.DISCONNECTED
        BlePeripheralConnectionState.CONNECTING -> ConnectionState.CONNECTING
        BlePeripheralConnectionState.CONNECTED -> ConnectionState.CONNECTED
        BlePeripheralConnectionState.READY -> ConnectionState.READY
        BlePeripheralConnectionState.UNKNOWN -> ConnectionState.UNKNOWN
    }
}
