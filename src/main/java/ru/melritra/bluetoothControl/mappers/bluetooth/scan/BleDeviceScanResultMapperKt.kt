/*
 * Turns a scanned peripheral into a scan result only when its advertisement data carries
 * recognised manufacturer data. Otherwise it returns null, so callers can drop the device.
 */
package ru.melritra.bluetoothControl.mappers.bluetooth.scan

import ru.melritra.bluetoothControl.domain.bluetooth.scan.BleDeviceScanResult
import ru.melritra.bluetoothControl.domain.bluetooth.scan.ScannedDeviceState
import ru.melritra.bluetoothControl.mappers.bluetooth.device.toDeviceType
import ru.melritra.common.bluetooth.core.BluetoothPeripheral
import ru.melritra.common.bluetooth.scan.getPandoraManufacture

internal fun BluetoothPeripheral.toScanResult(): BleDeviceScanResult? {
    // Returns null both when the advertisement data is missing and when getPandoraManufacture
    // finds no matching manufacturer record.
    val manufacturer = getPandoraManufacture(advertisementData ?: return null)
    manufacturer ?: return null
    return BleDeviceScanResult(
        name = name.trim(),
        uuid = uuid,
        rssi = rssi?.toInt() ?: 0,
        hasPhoneBond = isBonded(),
        hasDeviceBond = manufacturer.hasContext,
        state = when {
            // Boot mode is checked first, so a device flagged as both boot and pairing is shown as
            // BOOT.
            manufacturer.isBootMode -> ScannedDeviceState.BOOT
            manufacturer.isPairingMode -> ScannedDeviceState.PAIRING
            else -> ScannedDeviceState.BASE
        },
        deviceType = manufacturer.deviceType.toDeviceType(),
    )
}
