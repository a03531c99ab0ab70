/*
 * Serializable geocode reply with a single nullable field, short, that stays null when the input
 * lacks it.
 */
package ru.mimeren.pro.data.network.entity.geocode

import kotlinx.serialization.Serializable

@Serializable
data class ApiGeocodeResponse(
    val short: String? = null
)
