package ru.mimeren.pro.domain.entity.events

import kotlinx.serialization.Serializable

/**
 * The kind of a history feed item.
 */
@Serializable
enum class EventType {
    EVENT, SERVICE_EVENT, EXTENDED_SERVICE_EVENT, TRACK
}
