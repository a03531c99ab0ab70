/*
 * Converts manufacturer data into the shorter ShortDeviceInformation form.
 */
@file:JvmName("BluetoothManufacturerDataKt")

package ru.melritra.bluetoothControl.domain.bluetooth.alarmDevice

import ru.melritra.devices.domain.alarmDevice.information.ShortDeviceInformation

fun BluetoothManufacturerData.getShortInformation(): ShortDeviceInformation {
    // A serial like "A12" that won't parse as a Long becomes 0.
    return ShortDeviceInformation(
        this.firmwareName,
        this.mainFirmwareVersion,
        this.serialNumber.toLongOrNull() ?: 0L
    )
}
