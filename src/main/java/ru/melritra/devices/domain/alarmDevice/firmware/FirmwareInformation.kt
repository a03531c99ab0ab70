/*
 * Serializable record of available firmware: device name, version, URL and description.
 */
package ru.melritra.devices.domain.alarmDevice.firmware

import kotlinx.serialization.Serializable

@Serializable
data class FirmwareInformation(
    val deviceName: String,
    val version: String,
    val url: String,
    val description: String
)
