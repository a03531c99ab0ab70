/*
 * Describes an event body that kotlinx.serialization decodes, with every field optional.
 */
package ru.mimeren.pro.data.network.entity.lenta

import kotlinx.serialization.Serializable

/**
 * Null defaults let payloads omit any key; property names such as OBD_codes serve directly as the
 * serialized keys.
 */
@Serializable
data class ApiEventBody(
    val phone: String? = null,
    val metka: Int? = null,
    val metkaVolt: Float? = null,
    val brelok: Int? = null,
    val brelokVolt: Float? = null,
    val relay: List<Int>? = null,
    val status: Int? = null,
    val timezone: Int? = null,
    val radius: Int? = null,
    val message: String? = null,
    val OBD_codes: List<ApiEventBodyObdCodes>? = null,
)
