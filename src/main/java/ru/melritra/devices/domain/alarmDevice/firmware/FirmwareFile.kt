/*
 * Serializable pairing of a firmware image's raw bytes with its metadata.
 */
package ru.melritra.devices.domain.alarmDevice.firmware

import kotlinx.serialization.Serializable

@Serializable
data class FirmwareFile(
    val info: FirmwareFileInfo,
    val data: ByteArray
)
