/*
 * Decodes a message into a type tag and a raw JSON payload, each null if its key is missing.
 */
package ru.mimeren.pro.data.network.entity.ws

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class ApiWsItem(
    @SerialName("type")
    val type: String? = null,
    @SerialName("data")
    val data: JsonElement? = null
)
