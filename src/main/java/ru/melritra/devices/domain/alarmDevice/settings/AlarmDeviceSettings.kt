/*
 * Holds a device's raw settings as a serializable byte array.
 */
package ru.melritra.devices.domain.alarmDevice.settings

import kotlinx.serialization.Serializable

@Serializable
class AlarmDeviceSettings(
    val bytes: ByteArray
)
