/*
 * Deserialized lenta response carrying an optional item list, from and to values, status and error
 * text.
 */
package ru.mimeren.pro.data.network.entity.lenta

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so payload keys that are missing still deserialize.
 */
@Serializable
data class ApiLentaResponse(
    val from: Long? = null,
    val to: Long? = null,
    val lenta: List<ApiLentaItem>? = null,
    val status: String? = null,
    val error_text: String? = null
)
