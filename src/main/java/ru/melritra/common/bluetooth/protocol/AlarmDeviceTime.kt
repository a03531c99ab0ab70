package ru.melritra.common.bluetooth.protocol

import java.time.Month
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * Utility object for working with AlarmDevice time values.
 *
 * AlarmDevice time is the number of seconds elapsed since the device-specific reference date:
 * **2000-01-01 00:00:00 UTC** (not Unix epoch).
 *
 * This object provides conversions between:
 * - Current system time → device time (seconds)
 * - Device time (seconds) → Kotlin [LocalDateTime]
 *
 * The conversion uses [kotlinx.datetime] and [kotlin.time].
 *
 * Example usage:
 * ```
 * val deviceSeconds = AlarmDeviceTime.nowInSeconds()
 * val readableTime = AlarmDeviceTime.getLocalDateTime(deviceSeconds)
 * ```
 */
object AlarmDeviceTime {

    /**
     * Reference start time of the AlarmDevice epoch:
     * 2000-01-01 00:00:00 UTC (1st January 2000, midnight UTC).
     *
     * This is **not** the Unix epoch (1970-01-01), so conversions must be device-specific.
     */
   private val alarmDeviceStart: LocalDateTime = LocalDateTime(2000, Month.JANUARY, 1, 0, 0, 0, 0)

    /**
     * Computed once. Using UTC keeps the device epoch free of the local zone offset.
     */
    private val alarmDeviceStartInstant = alarmDeviceStart.toInstant(TimeZone.UTC)

    /**
     * Returns the current time in the same format as AlarmDevice devices:
     * seconds elapsed since [alarmDeviceStart] (2000-01-01 00:00 UTC).
     *
     * @return Current time as seconds since device epoch.
     */
    fun nowInSeconds(): Int {
        // Fractional seconds are truncated, e.g. 2000-01-02 00:00:30.7 UTC gives 86430. Int holds
        // at most 2147483647 seconds, about 68 years, and Double.toInt saturates there instead of
        // wrapping.
        return (Clock.System.now() - alarmDeviceStartInstant)
            .toDouble(DurationUnit.SECONDS)
            .toInt()

    }

    /**
     * Converts a device time value (seconds since 2000-01-01 UTC) to a human-readable [LocalDateTime].
     *
     * @param alarmDeviceTime Value received from the device.
     * @return Corresponding Kotlin [LocalDateTime] in UTC.
     */
    fun getLocalDateTime(alarmDeviceTime: Int): LocalDateTime {
        // Negative values are accepted and map to times before 2000.
        val duration = alarmDeviceTime.toDuration(DurationUnit.SECONDS)
        return alarmDeviceStartInstant.plus(duration).toLocalDateTime(TimeZone.UTC)
    }
}
