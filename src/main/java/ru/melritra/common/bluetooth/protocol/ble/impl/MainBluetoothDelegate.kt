/*
 * Routes Bluetooth manager callbacks to per-device delegates. Discoveries go to one shared scan
 * delegate. Connection, bond and data events are looked up by the peripheral's uuid in a map of
 * delegates and written into that delegate's state flows or packet flows. A delegate must first be
 * registered through getPeripheralDelegateForDevice under the same key, because events for keys
 * with no entry are dropped. Packet emission runs in a private coroutine scope so the manager's
 * callback thread is not held by collectors.
 */
package ru.melritra.common.bluetooth.protocol.ble.impl

import co.touchlab.stately.isolate.IsolateState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import ru.melritra.common.bluetooth.core.BluetoothManagerDelegate
import ru.melritra.common.bluetooth.core.BluetoothPeripheral
import ru.melritra.common.bluetooth.protocol.BlePeripheralConnectionState
import ru.melritra.common.bluetooth.protocol.BondStatus
import ru.melritra.common.bluetooth.scan.BluetoothScanDelegate
import ru.melritra.common.bluetooth.scan.MutableBluetoothScanDelegate
import ru.melritra.common.core.utils.Log

class MainBluetoothDelegate(dataDispatcher: CoroutineDispatcher = Dispatchers.Default) :
    BluetoothManagerDelegate {

    /**
     * Keyed by the address passed to getPeripheralDelegateForDevice, and every read and write goes
     * through access. An entry stays until releaseDelegateForDevice removes it.
     */
    private val deviceDelegates: IsolateState<MutableMap<String, MutableBluetoothPeripheralDelegate>> =
        IsolateState { mutableMapOf() }

    private val mutableScanDelegate: MutableBluetoothScanDelegate = MutableBluetoothScanDelegate()
    val scanDelegate: BluetoothScanDelegate = mutableScanDelegate

    /**
     * Used only for packet emission, with its own Job rather than one supplied by the caller.
     */
    private val dataScope = CoroutineScope(dataDispatcher + Job())


    /**
     * Lookup and insert are two separate access calls. isBonded matters only when the entry is
     * first created: a later call with a different flag returns the existing delegate unchanged.
     */
    fun getPeripheralDelegateForDevice(
        address: String,
        isBonded: Boolean
    ): BluetoothPeripheralDelegate {
        val delegate = deviceDelegates.access { it[address] }
        if (delegate != null) {
            return delegate
        }
        // A device already known to be bonded starts in BONDED. Otherwise the bond state is
        // whatever the delegate's constructor defaults to.
        val newDelegate = if (isBonded) {
            MutableBluetoothPeripheralDelegate(bondState = MutableStateFlow(BondStatus.BONDED))
        } else {
            MutableBluetoothPeripheralDelegate()
        }
        deviceDelegates.access { it[address] = newDelegate }
        return newDelegate
    }

    /**
     * After removal, callbacks for this key are ignored until a later get creates a fresh delegate
     * with new flows.
     */
    fun releaseDelegateForDevice(address: String) {
        deviceDelegates.access { it.remove(address) }
    }


    override fun didDiscoverDevice(bluetoothPeripheral: BluetoothPeripheral) {
        mutableScanDelegate.addDevice(bluetoothPeripheral)
    }

    override fun didConnect(bluetoothPeripheral: BluetoothPeripheral) {
        Log.log.debug("MainBluetoothDelegate") { "didConnect" }
        deviceDelegates.access {
            // The safe calls make this a no-op for a peripheral with no registered delegate, as in
            // the handlers below.
            it[bluetoothPeripheral.uuid]?.connectionState?.value =
                BlePeripheralConnectionState.CONNECTED
        }
    }

    override fun didDisconnect(bluetoothPeripheral: BluetoothPeripheral) {
        Log.log.debug("MainBluetoothDelegate") { "didDisconnect" }

        deviceDelegates.access {
            it[bluetoothPeripheral.uuid]?.connectionState?.value =
                BlePeripheralConnectionState.DISCONNECTED
        }
    }

    override fun didReady(bluetoothPeripheral: BluetoothPeripheral) {
        deviceDelegates.access {
            it[bluetoothPeripheral.uuid]?.connectionState?.value =
                BlePeripheralConnectionState.READY
        }
    }

    override fun didBonding(bluetoothPeripheral: BluetoothPeripheral) {
        deviceDelegates.access {
            it[bluetoothPeripheral.uuid]?.bondState?.value = BondStatus.BONDING
        }
    }

    override fun didBonded(bluetoothPeripheral: BluetoothPeripheral) {
        deviceDelegates.access {
            it[bluetoothPeripheral.uuid]?.bondState?.value = BondStatus.BONDED
        }
    }

    override fun didDataReceived(bluetoothPeripheral: BluetoothPeripheral, value: ByteArray?) {
        // A null payload or an unregistered peripheral is dropped without logging.
        value ?: return
        val delegate = deviceDelegates.access { it[bluetoothPeripheral.uuid] } ?: return
        // Emitting in dataScope lets the callback return without waiting for collectors.
        // Started undispatched, each chunk queues on the flow in the order it came.
        dataScope.launch(start = CoroutineStart.UNDISPATCHED) {
            delegate.receivedPackets.emit(value)
        }
    }

    override fun didDataSent(bluetoothPeripheral: BluetoothPeripheral, value: ByteArray?) {
        value ?: return
        val delegate = deviceDelegates.access { it[bluetoothPeripheral.uuid] } ?: return
        // Unlike the received path, this launch uses default start, so emission begins only when
        // dataDispatcher schedules it rather than on the callback's thread.
        dataScope.launch {
            delegate.sentPackets.emit(value)
        }
    }
}
