/*
 * Decoded weather reply; its main block and status code stay null when their keys are absent.
 */
package ru.mimeren.pro.data.network.entity.weather

import kotlinx.serialization.Serializable

@Serializable
data class OpenWeatherResponse(
    val main: OpenWeatherMain? = null,
    val cod: Int? = null
)
