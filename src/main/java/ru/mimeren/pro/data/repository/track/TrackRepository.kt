/*
 * Tracks are read as JSON strings from the local store under a key built from the device id and
 * the track id. On a miss they are fetched over the network, mapped to the domain type, and
 * written back to the store only when closed. Unlike settings, reading from the cache is the
 * default here.
 */
package ru.mimeren.pro.data.repository.track

import ru.melritra.common.core.response.Response
import ru.mimeren.pro.data.local.LocalDataSource
import ru.mimeren.pro.data.network.ProponNetworkDataSource
import ru.mimeren.pro.data.network.entity.track.ApiGetTrackRequest
import ru.mimeren.pro.di.JsonProvider
import ru.mimeren.pro.domain.entity.track.Track
import ru.mimeren.pro.data.network.entity.track.ApiTrack
import ru.mimeren.pro.mappers.track.DeviceTrackMapper

class TrackRepository(
    private val networkDataSource: ProponNetworkDataSource,
    private val localDataSource: LocalDataSource,
) {

    private val deviceTrackMapper = DeviceTrackMapper()

    suspend fun getTrack(
        deviceId: Long,
        id: Long,
        fromCache: Boolean = true,
    ): Response<Track> {
        if (fromCache) {
            // Key example: device 7 and track 42 give "track_7_42". The same key is written below,
            // so changing it in only one place leaves stored entries unreachable.
            val cachedTrack = localDataSource.getStringValue("track_${deviceId}_$id")

            // A null or empty stored string counts as a miss and falls through to the network.
            if (!cachedTrack.isNullOrEmpty()) {
                return Response.Success(
                    JsonProvider.jsonParser.decodeFromString(Track.serializer(), cachedTrack)
                )
            }
        }

        val netResponse = networkDataSource.track(
            ApiGetTrackRequest(deviceId, id)
        )

        return when (netResponse) {
            is Response.Success -> {
                // Only the first element of the returned list is mapped.
                val track = deviceTrackMapper.transform(from = netResponse.value.first())

                // Only closed tracks are final, so only they are cached
                if (track.closed) {
                    localDataSource.setStringValue(
                        "track_${deviceId}_$id",
                        JsonProvider.jsonParser.encodeToString(Track.serializer(), track)
                    )
                }

                Response.Success(track)
            }
            is Response.Error -> netResponse
        }
    }
}

/** transform under the argument name that this repository passes. */
private fun DeviceTrackMapper.transform(from: ApiTrack) = transform(apiTrack = from)
