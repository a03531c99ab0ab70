package ru.mimeren.pro.domain.entity.settings

import kotlinx.serialization.Serializable

/**
 * The autostart times of one day of the week.
 */
@Serializable
data class AutostartDay(
    val autostartTimes: List<AutostartTime>,
    val dayOfWeek: DayOfWeek,
)
