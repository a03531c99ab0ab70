/*
 * Serializable record of a system's name, firmware version string and numeric ID.
 */
package ru.melritra.devices.domain.alarmDevice.information

import kotlinx.serialization.Serializable

@Serializable
data class ShortDeviceInformation(
    val systemName: String,
    val firmwareVersion: String,
    val systemId: Long
)
