/*
 * Holds one scanned BLE device's name, identifier, signal strength, phone and device bond flags,
 * scan state and device type.
 */
package ru.melritra.bluetoothControl.domain.bluetooth.scan

import kotlinx.serialization.Serializable
import ru.melritra.devices.domain.alarmDevice.connection.DeviceType

/**
 * No property has a default, so kotlinx.serialization fails to decode input that lacks any field.
 */
@Serializable
data class BleDeviceScanResult(
    val name: String,
    val uuid: String,
    val rssi: Int,
    val hasPhoneBond: Boolean,
    val hasDeviceBond: Boolean,
    val state: ScannedDeviceState,
    val deviceType: DeviceType
)
