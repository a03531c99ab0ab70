/*
 * Serializable reply with an optional device id and its integer event list, both defaulting to
 * null.
 */
package ru.mimeren.pro.data.network.entity.rules

import kotlinx.serialization.Serializable

@Serializable
data class ApiRulesResponse(
    val dev_id: Long? = null,
    val events: List<Int>? = null,
)
