/*
 * Serializable engine snapshot: a status plus temperature and rpm, either of which may be null.
 */
package ru.mimeren.pro.domain.entity.state.status

import kotlinx.serialization.Serializable

@Serializable
data class EngineState(
    val engineStatus: EngineStatus,
    val temperature: Int?,
    val rpm: Int?,
)
