/*
 * Track record in the BaseEvent hierarchy, holding start and end coordinates and times, length,
 * speed, a closed flag and nested events. Every timestamp defaults to the Unix epoch in UTC, and
 * only deviceTime names a custom serializer.
 */
package ru.mimeren.pro.domain.entity.events

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.Serializable
import ru.melritra.common.core.serialization.serializers.IsoDateSerializer
import ru.mimeren.pro.domain.entity.state.status.Coordinates

/**
 * Every property has a default, so a bare TrackEvent() is valid with eventType TRACK. The id and
 * track fields are vars, so they can be set after construction.
 */
@Serializable
data class TrackEvent(
    override var id: Long = 0,
    @Serializable(with = IsoDateSerializer::class)
    override val deviceTime: LocalDateTime = Instant.fromEpochMilliseconds(0).toLocalDateTime(TimeZone.UTC),


    val startCoordinates: Coordinates? = null,
    val endCoordinates: Coordinates? = null,
    override var trackId: Long? = null,
    override var deviceId: Long? = null,

    var start: LocalDateTime = Instant.fromEpochMilliseconds(0).toLocalDateTime(TimeZone.UTC),
    var end: LocalDateTime = Instant.fromEpochMilliseconds(0).toLocalDateTime(TimeZone.UTC),
    var length: Float = 0f,
    var speed: Float = 0f,
    var closed: Boolean = false,
    var events: List<BaseEvent> = listOf(),
    override val eventType: EventType = EventType.TRACK,
    override val serverTime: LocalDateTime = Instant.fromEpochMilliseconds(0).toLocalDateTime(TimeZone.UTC)
) : BaseEvent()
