package ru.mimeren.pro.domain.entity.events

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Serializable
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

/**
 * One item of a device's history feed: a device event, a service event or a track.
 */
@Serializable
abstract class BaseEvent {
    abstract val id: Long?
    abstract val deviceTime: LocalDateTime
    abstract val trackId: Long?
    abstract val deviceId: Long?
    abstract val eventType: EventType
    abstract val serverTime: LocalDateTime
}

/**
 * Serializes a BaseEvent as the kind of event that it is.
 */
val deviceEventModule = SerializersModule {
    polymorphic(BaseEvent::class) {
        subclass(DeviceEvent::class)
        subclass(ServiceEvent::class)
        subclass(TrackEvent::class)
    }
}
