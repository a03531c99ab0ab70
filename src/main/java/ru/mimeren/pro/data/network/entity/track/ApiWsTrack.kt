/*
 * Serializable track whose fields all default to null, so any key may be absent when decoding.
 */
package ru.mimeren.pro.data.network.entity.track

import kotlinx.serialization.Serializable

@Serializable
data class ApiWsTrack(
    val id: Long? = null,
    val length: Float? = null,
    val speed: Float? = null,
    val points: List<ApiWsTrackPoint>? = null,
)
