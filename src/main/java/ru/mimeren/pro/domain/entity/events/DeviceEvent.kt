/*
 * Holds one device event as a serializable record: coordinates, optional alarm and car state, two
 * event codes, a body and display texts, plus the id, times, track, device and type properties it
 * overrides from BaseEvent.
 */
package ru.mimeren.pro.domain.entity.events

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.Serializable
import ru.melritra.common.core.serialization.serializers.IsoDateSerializer
import ru.mimeren.pro.domain.entity.state.status.AlarmDeviceState
import ru.mimeren.pro.domain.entity.state.status.CarState
import ru.mimeren.pro.domain.entity.state.status.Coordinates

/**
 * Both times default to the Unix epoch in UTC (1970-01-01T00:00), not null, and only deviceTime
 * goes through IsoDateSerializer. Coordinates, title and subTitle have no defaults, so every
 * caller must pass them. trackId, title and subTitle can change after construction.
 */
@Serializable
data class DeviceEvent(
    override val id: Long? = null,
    @Serializable(IsoDateSerializer::class)
    override val deviceTime: LocalDateTime = Instant.fromEpochMilliseconds(0).toLocalDateTime(TimeZone.UTC),
    val coordinates: Coordinates,
    override var trackId: Long? = null,
    override val deviceId: Long? = null,
    val deviceState: AlarmDeviceState? = null,
    val carState: CarState? = null,
    val eventId1: Int? = null,
    val eventId2: Int? = null,
    val body: EventBody? = null,
    override val eventType: EventType = EventType.EVENT,
    var title: String?,
    var subTitle: String?,
    override val serverTime: LocalDateTime = Instant.fromEpochMilliseconds(0).toLocalDateTime(TimeZone.UTC),
): BaseEvent() {

}
