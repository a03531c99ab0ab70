/*
 * Exposes found peripherals as a state flow and lets the scanner empty them.
 */
package ru.melritra.common.bluetooth.scan

import kotlinx.coroutines.flow.StateFlow

import ru.melritra.common.bluetooth.core.BluetoothPeripheral

interface BluetoothScanDelegate {

    val discoveredDevices: StateFlow<List<BluetoothPeripheral>>

    fun clearDevices()
}
