/*
 * Holds the device type and three mode flags read from advertisement manufacturer data.
 */
package ru.melritra.common.bluetooth.scan

import ru.melritra.common.bluetooth.protocol.BluetoothDeviceType

data class ScanManufacture(
    val deviceType: BluetoothDeviceType,
    val isBootMode: Boolean,
    val isPairingMode: Boolean,
    val hasContext: Boolean
)
