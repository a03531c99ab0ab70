/*
 * Serializable track point with a coordinate pair, optional speed and optional speed class;
 * creation time defaults to the Unix epoch in UTC when omitted.
 */
package ru.mimeren.pro.domain.entity.track

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class Point(
    val created: LocalDateTime = Instant.fromEpochSeconds(0).toLocalDateTime(TimeZone.UTC),
    val latitude: Double,
    val longitude: Double,
    val speed: Float? = null,
    val type: PointType? = null,
) {
    /**
     * Stored by constant name, so renaming a value changes the serialized form.
     */
    enum class PointType {
        SLOW,
        MEDIUM,
        FAST,
    }
}
