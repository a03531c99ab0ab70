/*
 * Bundles a serializable firmware image: its raw bytes together with the file name, firmware name,
 * version and an integer CRC.
 */
package ru.melritra.devices.domain.alarmDevice.firmware

import kotlinx.serialization.Serializable

@Serializable
data class BleFirmwareFile(
    val fileName: String,
    val firmwareName: String,
    val version: String,
    val data: ByteArray,
    val crc: Int,
)
