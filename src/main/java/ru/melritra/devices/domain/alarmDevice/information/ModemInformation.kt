/*
 * Serializable data class carrying one modem identifier, the IMEI, as text.
 */
package ru.melritra.devices.domain.alarmDevice.information

import kotlinx.serialization.Serializable

@Serializable
data class ModemInformation(
    val imei: String
)
