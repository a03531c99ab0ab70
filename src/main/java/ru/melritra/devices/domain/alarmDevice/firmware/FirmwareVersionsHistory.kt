/*
 * Serializable firmware history for one named device: lists of FirmwareVersion keyed by string,
 * plus a maxCount integer.
 */
package ru.melritra.devices.domain.alarmDevice.firmware

import kotlinx.serialization.Serializable

@Serializable
data class FirmwareVersionsHistory(
    val deviceName: String,
    val maxCount: Int,
    val versions: Map<String, List<FirmwareVersion>>
)
