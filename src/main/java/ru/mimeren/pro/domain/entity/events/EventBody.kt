/*
 * Models an event payload as one flat kotlinx-serializable record whose values are all optional.
 */
package ru.mimeren.pro.domain.entity.events

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input that omits any field still decodes.
 */
@Serializable
data class EventBody(
    val phone: String? = null,
    val tagNum: Int? = null,
    val tagVoltage: Float? = null,
    val keychainNum: Int? = null,
    val keychainVoltage: Float? = null,
    val relayStatuses: List<Boolean>? = null,
    val status: Int? = null,
    val timezone: Int? = null,
    val radius: Int? = null,
    val message: String? = null
)
