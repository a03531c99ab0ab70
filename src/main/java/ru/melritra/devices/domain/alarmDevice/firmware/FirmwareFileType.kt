/*
 * Serializable set of firmware file categories, including an UNKNOWN value.
 */
package ru.melritra.devices.domain.alarmDevice.firmware

import kotlinx.serialization.Serializable

@Serializable
enum class FirmwareFileType {
    PLD,
    MLD,
    BLUETOOTH,
    VOICE,
    UNKNOWN
}
