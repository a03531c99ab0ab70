/*
 * Serializable pair of a device id and name, both required when decoding.
 */
package ru.mimeren.pro.domain.entity.device

import kotlinx.serialization.Serializable

@Serializable
data class AlarmDeviceShort(
    val id: Long,
    val name: String
)
