/*
 * Serializable record; type, time and ApiLentaEvent each default to null when missing.
 */
package ru.mimeren.pro.data.network.entity.lenta

import kotlinx.serialization.Serializable

@Serializable
data class ApiLentaItem(
    val type: Int? = null,
    val time: Long? = null,
    val obj: ApiLentaEvent? = null
)
