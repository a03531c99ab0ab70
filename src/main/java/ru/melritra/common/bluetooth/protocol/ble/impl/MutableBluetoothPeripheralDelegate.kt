/*
 * Mutable implementation of BluetoothPeripheralDelegate, whose owner writes into the same flows
 * that readers see through the read-only interface.
 */
package ru.melritra.common.bluetooth.protocol.ble.impl

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

import ru.melritra.common.bluetooth.protocol.BlePeripheralConnectionState
import ru.melritra.common.bluetooth.protocol.BondStatus

/**
 * State starts at UNKNOWN and NONE. The shared flows have no replay or buffer, so emit waits for
 * collectors, and bytes emitted with none are dropped.
 */
class MutableBluetoothPeripheralDelegate(
        override val connectionState: MutableStateFlow<BlePeripheralConnectionState> = MutableStateFlow(
            BlePeripheralConnectionState.UNKNOWN
        ),
        override val bondState: MutableStateFlow<BondStatus> = MutableStateFlow(BondStatus.NONE),
        override val receivedPackets: MutableSharedFlow<ByteArray> = MutableSharedFlow(),
        override val sentPackets: MutableSharedFlow<ByteArray> = MutableSharedFlow()
): BluetoothPeripheralDelegate
