/*
 * Serializable holder of one optional temp value, which decodes to null when its key is missing.
 */
package ru.mimeren.pro.data.network.entity.weather

import kotlinx.serialization.Serializable

@Serializable
data class OpenWeatherMain(
    val temp: Float? = null,
)
