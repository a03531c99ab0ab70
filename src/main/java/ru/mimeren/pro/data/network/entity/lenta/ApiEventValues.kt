/*
 * Carries an event's optional values, decoded from serialized data via kotlinx.serialization.
 */
package ru.mimeren.pro.data.network.entity.lenta

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so absent keys decode without error.
 */
@Serializable
data class ApiEventValues(
    val x: Long? = null,
    val y: Long? = null,
    val cur: String? = null,
    val value: Float? = null,
    val direction: Int? = null,
    val event: Int? = null,
    val speed: Float? = null
)
