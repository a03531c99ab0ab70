/*
 * Serializable record of one firmware release, holding its version string, URL and
 * kotlinx-datetime release timestamp.
 */
package ru.melritra.devices.domain.alarmDevice.firmware

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class FirmwareVersion (val version: String, val url: String, val date: LocalDateTime)
