/*
 * Starts and stops a peripheral scan through whichever BluetoothManager the atomic reference holds
 * at call time. Found devices are read from the delegate's flow. Starting empties that list first,
 * so each scan begins with no devices.
 */
package ru.melritra.common.bluetooth.scan

import co.touchlab.stately.concurrency.value
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.flow.StateFlow

import ru.melritra.common.bluetooth.core.BluetoothManager
import ru.melritra.common.bluetooth.core.BluetoothPeripheral
import ru.melritra.common.core.CBUUIDfromString

class BluetoothPeripheralScanner internal constructor(
    private val bluetoothManager: AtomicReference<BluetoothManager>,
    private val scanDelegate: BluetoothScanDelegate
) {

    /**
     * Same flow as the delegate's; the scanner only reads it.
     */
    val discoveredDevices: StateFlow<List<BluetoothPeripheral>> = scanDelegate.discoveredDevices

    suspend fun startScan() {
        scanDelegate.clearDevices()

        // Passes one fixed UUID to the manager's startScan.
        bluetoothManager.value.startScan(CBUUIDfromString("00000004-cb9e-c5be-2316-6278917f8a2f"))
    }

    /**
     * The device list is not cleared here, so results stay visible after stopping.
     */
    suspend fun stopScan() {
        bluetoothManager.value.stopScan()
    }
}
