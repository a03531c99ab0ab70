/*
 * Serializable track point: x and y are required, while ts and speed default to null when missing.
 */
package ru.mimeren.pro.data.network.entity.track

import kotlinx.serialization.Serializable

@Serializable
data class ApiTrackPoint(
    val ts: Long? = null,
    val speed: Float? = null,
    val x: Double,
    val y: Double,
)
