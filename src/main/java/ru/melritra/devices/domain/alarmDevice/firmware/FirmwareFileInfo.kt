/*
 * Serializable metadata for a firmware file: names, version string and type category.
 */
package ru.melritra.devices.domain.alarmDevice.firmware

import kotlinx.serialization.Serializable

@Serializable
data class FirmwareFileInfo(
    val fileName: String,
    val firmwareName: String,
    val version: String,
    val type: FirmwareFileType
)
