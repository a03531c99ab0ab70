/*
 * Serializable record of a firmware file's bytes plus names and versions of its main and BLE
 * firmware.
 */
package ru.melritra.devices.domain.alarmDevice.firmware

import kotlinx.serialization.Serializable

@Serializable
data class MldFirmwareFile(
    val fileName: String,
    val mainFirmwareName: String,
    val mainVersion: String,
    val bleFirmwareName: String,
    val bleVersion: String,
    val data: ByteArray
)
