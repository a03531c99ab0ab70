/*
 * Turns a network ApiTrack into the domain Track. Epoch-second timestamps become UTC LocalDateTime
 * values, the start and end x/y pairs become Coordinates, and the numeric alarm and closed fields
 * become booleans. Both point lists become Points, each tagged with a speed class. transform
 * passes its named arguments to the private Track function at the end of the file, which renames
 * them to the entity's own constructor parameters, so the two signatures must stay in step.
 */
package ru.mimeren.pro.mappers.track

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toLocalDateTime

import ru.melritra.common.data.mappers.Mapper
import ru.mimeren.pro.data.network.entity.track.ApiTrack
import ru.mimeren.pro.domain.entity.state.status.Coordinates
import ru.mimeren.pro.mappers.lenta.Coordinates
import ru.mimeren.pro.domain.entity.track.Point
import ru.mimeren.pro.domain.entity.track.Track

/**
 * Преобразует сырой трек в понятный формат, уже с расчитанным статусом тревоги
 *
 */

class DeviceTrackMapper : Mapper<ApiTrack, Track> {
    /**
     * A missing timestamp falls back to 0, the Unix epoch, rather than to null. alarm and closed
     * count as true only when above 0, so null, 0 or -1 give false and 2 gives true. A null items
     * or last_items list stays null instead of becoming empty.
     */
    override fun transform(apiTrack: ApiTrack): Track {
        with(apiTrack) {
            return Track(
                id = id,
                dev_id = dev_id,
                start = Instant.fromEpochSeconds(start ?: 0).toLocalDateTime(TimeZone.UTC),
                end = Instant.fromEpochSeconds(end ?: 0).toLocalDateTime(TimeZone.UTC),
                length = len,
                avgSpeed = speed,
                startCoordinates = Coordinates(latitude = start_x, longitude = start_y),
                endCoordinates = Coordinates(latitude = end_x, longitude = end_y),
                alert = (alarm ?: 0) > 0,
                closed = (closed ?: 0) > 0,
                items = items?.map {
                    // The innermost with receiver is searched first, so ts, x, y and speed here
                    // are read from the point item before the enclosing ApiTrack.
                    with(it) {
                        Point(
                            Instant.fromEpochSeconds(ts ?: 0).toLocalDateTime(TimeZone.UTC),
                            x,
                            y,
                            speed,
                            speed.run {
                                // The bands are: null or below 60 is SLOW, above 120 is FAST, and
                                // 60 to 120 inclusive is MEDIUM. So 60 and 120 both give MEDIUM,
                                // and 120.5 gives FAST.
                                if (this == null || this < 60f) Point.PointType.SLOW
                                else if (this > 120f) Point.PointType.FAST
                                else Point.PointType.MEDIUM
                            }
                        )
                    }
                },
                lastItems = last_items?.map {
                    with(it) {
                        Point(
                            Instant.fromEpochSeconds(ts ?: 0).toLocalDateTime(TimeZone.UTC),
                            x,
                            y,
                            speed,
                            speed.run {
                                // These are the same speed bands as for items, so a change to the
                                // thresholds has to be made in both places.
                                if (this == null || this < 60f) Point.PointType.SLOW
                                else if (this > 120f) Point.PointType.FAST
                                else Point.PointType.MEDIUM
                            }
                        )
                    }
                },
            )
        }
    }
}

/*
 * The argument names that this file passes, matched to the entities' own parameters: each
 * function hands its arguments on to the entity's constructor under the entity's names.
 */
private fun Track(
    id: Long? = null,
    dev_id: Long? = null,
    start: LocalDateTime = Instant.fromEpochSeconds(0L).toLocalDateTime(TimeZone.UTC),
    end: LocalDateTime = Instant.fromEpochSeconds(0L).toLocalDateTime(TimeZone.UTC),
    length: Float? = null,
    avgSpeed: Float? = null,
    startCoordinates: Coordinates? = null,
    endCoordinates: Coordinates? = null,
    alert: Boolean = false,
    closed: Boolean = false,
    items: List<Point>? = null,
    lastItems: List<Point>? = null
) = Track(
    id = id,
    deviceId = dev_id,
    startTime = start,
    endTime = end,
    length = length,
    speed = avgSpeed,
    startCoordinates = startCoordinates,
    endCoordinates = endCoordinates,
    alarm = alert,
    closed = closed,
    points = items,
    lastPoints = lastItems
)

