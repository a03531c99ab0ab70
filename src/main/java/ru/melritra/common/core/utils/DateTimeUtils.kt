/*
 * Reads the current instant from the system clock as a wall-clock LocalDateTime, either in the
 * system default time zone or in UTC.
 */
package ru.melritra.common.core.utils

import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

fun LocalDateTime.Companion.now():LocalDateTime = Clock.System.now()
    .toLocalDateTime(TimeZone.currentSystemDefault())
fun LocalDateTime.Companion.nowUtc():LocalDateTime = Clock.System.now()
    .toLocalDateTime(TimeZone.UTC)
