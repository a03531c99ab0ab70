/*
 * Serializable result holding the resolved address, which defaults to null.
 */
package ru.mimeren.pro.domain.ineractors.geocode

import kotlinx.serialization.Serializable

@Serializable
data class GeocodeResponse(
    val address: String? = null,
)
