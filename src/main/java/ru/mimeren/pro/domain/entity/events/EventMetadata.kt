/*
 * Carries an event's optional location, speed, direction and value readings as an immutable
 * serializable record.
 */
package ru.mimeren.pro.domain.entity.events

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input that lacks any of these keys still decodes.
 */
@Serializable
data class EventMetadata(
    val latitude: Float? = null,
    val longitude: Float? = null,
    val cur: String? = null,
    val value: Float? = null,
    val direction: Int? = null,
    val speed: Float? = null,
    val event: Int? = null,
)
