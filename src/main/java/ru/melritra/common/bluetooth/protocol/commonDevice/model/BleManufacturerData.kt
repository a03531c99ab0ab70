package ru.melritra.common.bluetooth.protocol.commonDevice.model

import kotlinx.datetime.LocalDateTime

/**
 * What the Bluetooth modem reports about itself in its manufacturer data response.
 */
data class BleManufacturerData(
    val serialNumber: String,
    val firmwareName: String,
    val deviceName: String,
    val productionDate: LocalDateTime,
    val bootFirmwareVersion: String,
    val mainFirmwareVersion: String,
    val compileDate: LocalDateTime
)
