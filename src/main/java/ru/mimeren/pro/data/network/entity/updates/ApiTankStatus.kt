/*
 * Serializable tank status pairing an id with a float read from the "val" key, since val is a
 * Kotlin keyword; absent fields stay null.
 */
package ru.mimeren.pro.data.network.entity.updates

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiTankStatus(
    val id: Long? = null,
    @SerialName("val")
    val value: Float? = null
)
