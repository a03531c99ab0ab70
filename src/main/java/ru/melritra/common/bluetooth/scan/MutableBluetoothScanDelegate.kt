/*
 * Keeps found peripherals in one state flow and publishes a new list on each add or clear. Devices
 * are matched by uuid, so a repeat sighting replaces its entry instead of adding a duplicate.
 */
package ru.melritra.common.bluetooth.scan

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.melritra.common.bluetooth.core.BluetoothPeripheral

internal class MutableBluetoothScanDelegate : BluetoothScanDelegate {

    private val _discoveredDevices = MutableStateFlow(emptyList<BluetoothPeripheral>())

    override val discoveredDevices: StateFlow<List<BluetoothPeripheral>> = _discoveredDevices.asStateFlow()


    fun addDevice(newDevice: BluetoothPeripheral) {
        // Edits a copy and assigns it, so collectors receive a new list instance.
        val list = discoveredDevices.value.toMutableList()

        val idx = list.indexOfFirst { it.uuid == newDevice.uuid}
        // Example: list [A, B] and B' with B's uuid gives idx 1, so the list becomes [A, B'] in
        // the same order.
        if (idx >= 0) {
            list[idx] = newDevice
        } else {
            list.add(newDevice)
        }
        _discoveredDevices.value = list
    }

    override fun clearDevices() {
        _discoveredDevices.value = emptyList()
    }
}
