/*
 * Models a serializable updates payload in which every section may be absent.
 */
package ru.mimeren.pro.data.network.entity.updates

import kotlinx.serialization.Serializable
import ru.mimeren.pro.data.network.entity.lenta.ApiLentaItem

/**
 * Missing keys decode to their defaults: null for each collection, or -1 for ts.
 */
@Serializable
data class ApiUpdatesResponse(
    val stats: Map<Long, ApiUpdatesAlarmStatus>? = null,
    val lenta: List<ApiLentaItem>? = null,
    val ucr: Map<Long, Int>? = null,
    val time: Map<Long, ApiTime>? = null,
    val ts: Long = -1L
)
