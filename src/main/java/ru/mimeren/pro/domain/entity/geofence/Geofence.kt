/*
 * Serializable geofence record with an optional id, name, type, list of track points and radius.
 */
package ru.mimeren.pro.domain.entity.geofence

import kotlinx.serialization.Serializable
import ru.mimeren.pro.domain.entity.track.Point

/**
 * Each property defaults to null, so decoding accepts input that lacks any of these keys.
 */
@Serializable
data class Geofence (
    val id: Long? = null,
    val name: String? = null,
    val type: String? = null,
    val points: List<Point>? = null,
    val radius: Int? = null,
)
