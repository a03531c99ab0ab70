/*
 * Serializable record that carries a voice firmware image's bytes along with its names, version
 * and CRC.
 */
package ru.melritra.devices.domain.alarmDevice.firmware

import kotlinx.serialization.Serializable

@Serializable
data class VoiceFirmwareFile(
    val fileName: String,
    val firmwareName: String,
    val version: String,
    val crc: Int,
    val data: ByteArray,
)
