package ru.mimeren.pro.mappers.track

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

import ru.melritra.common.data.mappers.Mapper
import ru.mimeren.pro.data.network.entity.track.ApiTrack
import ru.mimeren.pro.domain.entity.state.status.Coordinates
import ru.mimeren.pro.domain.entity.track.Point
import ru.mimeren.pro.domain.entity.track.Track

/**
 * Преобразует сырой трек в понятный формат, уже с расчитанным статусом тревоги
 *
 */

class DeviceTrackMapper : Mapper<ApiTrack, Track> {
    /**
     * Times are read as epoch seconds in UTC, and a missing timestamp becomes epoch second 0.
     * Alarm and closed count as true only when above zero.
     */
    override fun transform(apiTrack: ApiTrack): Track {
        with(apiTrack) {
            return Track(
                id = id,
                deviceId = dev_id,
                startTime = Instant.fromEpochSeconds(start ?: 0).toLocalDateTime(TimeZone.UTC),
                endTime = Instant.fromEpochSeconds(end ?: 0).toLocalDateTime(TimeZone.UTC),
                length = len,
                speed = speed,
                startCoordinates = Coordinates(lat = start_x, long = start_y),
                endCoordinates = Coordinates(lat = end_x, long = end_y),
                alarm = (alarm ?: 0) > 0,
                closed = (closed ?: 0) > 0,
                points = items?.map {
                    // A null items list stays null and does not become an empty list.
                    with(it) {
                        Point(
                            Instant.fromEpochSeconds(ts ?: 0).toLocalDateTime(TimeZone.UTC),
                            x,
                            y,
                            speed,
                            speed.run {
                                // Speed bands: null or below 60 is SLOW, above 120 is FAST, and 60
                                // through 120 inclusive is MEDIUM, so 60f and 120f are both
                                // MEDIUM.
                                if (this == null || this < 60f) Point.PointType.SLOW
                                else if (this > 120f) Point.PointType.FAST
                                else Point.PointType.MEDIUM
                            }
                        )
                    }
                },
                lastPoints = last_items?.map {
                    // Uses the same timestamp handling and speed bands as items.
                    with(it) {
                        Point(
                            Instant.fromEpochSeconds(ts ?: 0).toLocalDateTime(TimeZone.UTC),
                            x,
                            y,
                            speed,
                            speed.run {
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
