/*
 * Builds a domain Geofence from an ApiGeofence. It copies id, name, type and radius, and decodes
 * the points string, which is JSON text holding a list of number lists, into Point objects using
 * JsonProvider's parser.
 */
package ru.mimeren.pro.mappers.geofence

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.decodeFromString
import ru.melritra.common.data.mappers.Mapper
import ru.mimeren.pro.data.network.entity.geofence.ApiGeofence
import ru.mimeren.pro.di.JsonProvider
import ru.mimeren.pro.domain.entity.geofence.Geofence
import ru.mimeren.pro.domain.entity.track.Point

class GeofenceMapper : Mapper<ApiGeofence, Geofence> {
    override fun transform(apiGeofence: ApiGeofence): Geofence {
        val points = mutableListOf<Point>()
        try {
            // A null points string leaves the list empty. Each inner list passes its first and
            // second numbers to Point with a fixed epoch-zero UTC time. An inner list shorter than
            // two throws, which ends the loop.
            apiGeofence.points?.let { pts ->
                JsonProvider.jsonParser.decodeFromString<List<List<Double>>>(pts).forEach { pointList ->
                    points.add(Point(Instant.fromEpochSeconds(0L, 0L).toLocalDateTime(TimeZone.UTC), pointList[0], pointList[1]))
                }
            }
        } catch (ignore: Exception) {
            // Malformed points are skipped; the points parsed so far are kept.
        }

        return Geofence(
            apiGeofence.id,
            apiGeofence.name,
            apiGeofence.type,
            points,
            apiGeofence.radius
        )
    }
}
