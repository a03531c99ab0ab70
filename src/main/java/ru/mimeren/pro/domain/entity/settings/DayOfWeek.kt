package ru.mimeren.pro.domain.entity.settings

import kotlinx.serialization.Serializable

/**
 * A day of the week, Monday first.
 */
@Serializable
enum class DayOfWeek {
    MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY;

    companion object {
        /**
         * The day of the given number, 1 for Monday to 7 for Sunday.
         */
        fun from(number: Int): DayOfWeek = entries[number - 1]
    }
}
