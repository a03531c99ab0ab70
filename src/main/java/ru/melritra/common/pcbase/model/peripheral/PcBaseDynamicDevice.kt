/*
 * Immutable record of one peripheral's id, type, link flags and two readings.
 */
package ru.melritra.common.pcbase.model.peripheral

data class PcBaseDynamicDevice(
    val id: Int,
    val type: PcBaseDeviceType,
    val isPaired: Boolean,
    val isConnected: Boolean,
    val voltage: Short,
    val temperature: Short,
)
