/*
 * Holds a serializable service event that extends BaseEvent, with optional device, track, rule,
 * geofence and metadata links, and with both timestamps defaulting to the Unix epoch in UTC.
 */
package ru.mimeren.pro.domain.entity.events

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.Serializable
import ru.melritra.common.core.serialization.serializers.IsoDateSerializer
import ru.mimeren.pro.domain.entity.geofence.Geofence
import ru.mimeren.pro.domain.entity.state.status.Coordinates

/**
 * Only title has no default, so every construction must pass it, even as null; deviceTime alone
 * goes through IsoDateSerializer, and trackId, geofence and title stay mutable after construction.
 */
@Serializable
data class ServiceEvent(
    override val id: Long? = null,

    @Serializable(with = IsoDateSerializer::class)
    override val deviceTime: LocalDateTime = Instant.fromEpochSeconds(0).toLocalDateTime(TimeZone.UTC),
    val coordinates: Coordinates? = null,

    override var trackId: Long? = null,
    override val deviceId: Long? = null,
    val typeId: Int? = null,
    val extendTypeId: Int? = null,
    val ruleId: Int? = null,
    val paramId: Int? = null,
    val metadata: EventMetadata? = null,
    val geofenceId: Long? = null,
    var geofence: Geofence? = null,

    //overrides
    override val eventType: EventType = EventType.SERVICE_EVENT,


    var title: String?,
    override val serverTime: LocalDateTime = Instant.fromEpochMilliseconds(0).toLocalDateTime(TimeZone.UTC),
) : BaseEvent()
