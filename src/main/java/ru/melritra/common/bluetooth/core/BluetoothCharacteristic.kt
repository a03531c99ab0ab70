/*
 * Wraps a GATT characteristic and exposes its UUID string, current value and descriptors, each
 * read live from the wrapped object on every access.
 */
package ru.melritra.common.bluetooth.core

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor

class BluetoothCharacteristic(val characteristic: BluetoothGattCharacteristic) {
    val name: String
        get() = characteristic.uuid.toString()

    /**
     * Returns the value the platform object currently caches, which is null until a read or
     * notification has filled it.
     */
    val value: ByteArray?
        get() = characteristic.value

    val descriptors: List<BluetoothGattDescriptor>
        get() = characteristic.descriptors
}
