/*
 * Read-only view of one peripheral: its connection and bond state as StateFlows, and the byte
 * arrays received from and sent to it as SharedFlows.
 */
package ru.melritra.common.bluetooth.protocol.ble.impl

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

import ru.melritra.common.bluetooth.protocol.BlePeripheralConnectionState
import ru.melritra.common.bluetooth.protocol.BondStatus

interface BluetoothPeripheralDelegate {
    //флоу для состояния подключения
    val connectionState: StateFlow<BlePeripheralConnectionState>
    //флоу для состояния спаривания
    val bondState: StateFlow<BondStatus>
    val receivedPackets: SharedFlow<ByteArray>
    val sentPackets: SharedFlow<ByteArray>
}
