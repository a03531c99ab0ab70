/*
 * Holds a Bluetooth alarm device's identity and firmware details as a serializable value; the
 * production and compile dates go through IsoDateSerializer.
 */
package ru.melritra.bluetoothControl.domain.bluetooth.alarmDevice

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Serializable
import ru.melritra.common.core.serialization.serializers.IsoDateSerializer

/**
 * All fields except the two dates serialize as plain strings.
 */
@Serializable
data class BluetoothManufacturerData(
    val serialNumber: String,
    val firmwareName: String,
    val deviceName: String,
    @Serializable(with = IsoDateSerializer::class)
    val productionDate: LocalDateTime,
    val bootFirmwareVersion: String,
    val mainFirmwareVersion: String,
    @Serializable(with = IsoDateSerializer::class)
    val compileDate: LocalDateTime,
)
