/*
 * Serializable key–value pair; both fields default to null, so entries lacking either still
 * decode.
 */
package ru.mimeren.pro.data.local.resource.strings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LocalStringItem(
    @SerialName("key") val key: String? = null,
    @SerialName("value") val value: String? = null
)
