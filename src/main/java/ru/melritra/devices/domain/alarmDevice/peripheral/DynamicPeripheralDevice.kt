/*
 * Immutable, kotlinx-serializable snapshot of one peripheral's pairing and connection flags,
 * voltage and temperature, identified by id, name and DeviceType.
 */
package ru.melritra.devices.domain.alarmDevice.peripheral

import kotlinx.serialization.Serializable
import ru.melritra.devices.domain.alarmDevice.connection.DeviceType

@Serializable
data class DynamicPeripheralDevice(
    val id: Int,
    val type: DeviceType,
    val name: String,
    val isPaired: Boolean,
    val isConnected: Boolean,
    val voltage: Float,
    val temperature: Short
)
