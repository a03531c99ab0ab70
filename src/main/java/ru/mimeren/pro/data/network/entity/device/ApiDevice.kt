/*
 * Holds one device as exchanged with the network and decoded through kotlinx.serialization.
 */
package ru.mimeren.pro.data.network.entity.device

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so keys missing from the payload still decode.
 */
@Serializable
data class ApiDevice(
    val id: Long? = null,
    val name: String? = null,
    val type: String? = null,
    val model: String? = null,
    val photo: String? = null,
    val firmware: String? = null,
    val voice_version: String? = null,
    val features: DeviceFeatures? = null,
    val permissions: DevicePermissions? = null
)
