package ru.melritra.devices.domain.alarmDevice.firmware

import kotlinx.serialization.Serializable

/**
 * История установки версий прошивки
 */
@Serializable
data class DeviceFirmwareVersionsHistory(
    val deviceName: String,
    val versions: List<FirmwareVersion>
)
