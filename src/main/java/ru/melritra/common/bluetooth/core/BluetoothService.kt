/*
 * Wraps an Android GATT service, naming it by its UUID string.
 */
package ru.melritra.common.bluetooth.core

import android.bluetooth.BluetoothGattService

class BluetoothService(private val service: BluetoothGattService) {

    val name: String
        get() = service.uuid.toString()

    val characteristics: List<BluetoothCharacteristic> get() {
        // Each read builds fresh wrappers; nothing is cached between calls.
        return service.characteristics.map { BluetoothCharacteristic(it) }
    }

}
