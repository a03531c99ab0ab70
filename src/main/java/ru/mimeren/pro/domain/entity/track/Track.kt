/*
 * Immutable serializable record of a device's track: time span, length, speed, start and end
 * coordinates, alarm and closed flags, and optional point lists.
 */
package ru.mimeren.pro.domain.entity.track

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.Serializable
import ru.mimeren.pro.domain.entity.state.status.Coordinates

/**
 * Every property has a default, so any subset may be supplied; the two times default to epoch
 * second zero in UTC instead of null.
 */
@Serializable
data class Track(
    val id: Long? = null,
    val deviceId: Long? = null,
    val startTime: LocalDateTime = Instant.fromEpochSeconds(0L).toLocalDateTime(TimeZone.UTC),
    val endTime: LocalDateTime = Instant.fromEpochSeconds(0L).toLocalDateTime(TimeZone.UTC),
    val length: Float? = null,
    val speed: Float? = null,
    val startCoordinates: Coordinates? = null,
    val endCoordinates: Coordinates? = null,
    val alarm: Boolean = false,
    val closed: Boolean = false,
    val points: List<Point>? = null,
    val lastPoints: List<Point>? = null
)
