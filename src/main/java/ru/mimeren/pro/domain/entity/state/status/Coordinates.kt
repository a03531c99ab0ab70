/*
 * Serializable latitude and longitude pair in which either component may be null on its own.
 */
package ru.mimeren.pro.domain.entity.state.status

import kotlinx.serialization.Serializable

@Serializable
data class Coordinates(
    val lat: Float?,
    val long: Float?
)
