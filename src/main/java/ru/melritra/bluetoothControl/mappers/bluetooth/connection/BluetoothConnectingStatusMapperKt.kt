/*
 * Converts the connecting status reported by the shared Bluetooth protocol layer into the
 * bluetoothControl domain status, one constant to the domain constant of the same name.
 */
package ru.melritra.bluetoothControl.mappers.bluetooth.connection

import ru.melritra.bluetoothControl.domain.bluetooth.ConnectingStatus
import ru.melritra.common.bluetooth.protocol.BluetoothConnectingStatus

internal fun BluetoothConnectingStatus.toConnectingStatus(): ConnectingStatus {
    // The when has no else branch, so adding a protocol constant without a matching branch here
    // stops compilation.
    return when (this) {
        BluetoothConnectingStatus.BONDING -> ConnectingStatus.BONDING
        BluetoothConnectingStatus.BONDED -> ConnectingStatus.BONDED
        BluetoothConnectingStatus.CONNECTING -> ConnectingStatus.CONNECTING
        BluetoothConnectingStatus.CONNECTED -> ConnectingStatus.CONNECTED
        BluetoothConnectingStatus.BONDING_FAIL -> ConnectingStatus.BONDING_FAIL
        BluetoothConnectingStatus.CONNECTING_FAIL -> ConnectingStatus.CONNECTING_FAIL
        BluetoothConnectingStatus.FAIL -> ConnectingStatus.FAIL
    }
}
