/*
 * Copies the manufacturer data read from the device into the domain model field by field, with no
 * conversion or validation.
 */
package ru.melritra.bluetoothControl.mappers.bluetooth.device

import ru.melritra.bluetoothControl.domain.bluetooth.alarmDevice.BluetoothManufacturerData
import ru.melritra.common.bluetooth.protocol.commonDevice.model.BleManufacturerData

internal fun BleManufacturerData.toBluetoothManufacturerData(): BluetoothManufacturerData {
    // Every value, including both firmware versions and both dates, is passed through exactly as
    // received.
    return BluetoothManufacturerData(
        serialNumber = serialNumber,
        firmwareName = firmwareName,
        deviceName = deviceName,
        productionDate = productionDate,
        bootFirmwareVersion = bootFirmwareVersion,
        mainFirmwareVersion = mainFirmwareVersion,
        compileDate = compileDate
    )
}
