package ru.mimeren.pro.domain.entity.settings

import kotlinx.serialization.Serializable

/**
 * One autostart time of day, on or off.
 */
@Serializable
data class AutostartTime(
    val isEnabled: Boolean,
    val hours: Int,
    val minutes: Int,
)
