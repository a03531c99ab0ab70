/*
 * Every field has a default, so decoding {} yields track null, ts -1, status null.
 */
package ru.mimeren.pro.data.network.entity.track

import kotlinx.serialization.Serializable

@Serializable
data class ApiCurrentTrackResponse(
    val track: ApiTrack? = null,
    val ts: Long = -1L,
    val status: String? = null,
)
