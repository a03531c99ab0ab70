/*
 * Serializable point record: x and y are required, other fields default to null.
 */
package ru.mimeren.pro.data.network.entity.track

import kotlinx.serialization.Serializable

@Serializable
data class ApiWsTrackPoint(
    val dev_id: Long? = null,
    val dtime: Long? = null,
    val speed: Float? = null,
    val x: Double,
    val y: Double
)
