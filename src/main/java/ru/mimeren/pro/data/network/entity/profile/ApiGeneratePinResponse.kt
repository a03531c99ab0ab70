/*
 * Serializable response holding one optional code, which decodes as null when the key is absent.
 */
package ru.mimeren.pro.data.network.entity.profile

import kotlinx.serialization.Serializable

@Serializable
data class ApiGeneratePinResponse(
    val code: String? = null
)
