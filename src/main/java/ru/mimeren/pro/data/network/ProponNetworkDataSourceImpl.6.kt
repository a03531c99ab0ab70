package ru.mimeren.pro.data.network

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.serialization.decodeFromString
import ru.melritra.common.core.response.Response
import ru.mimeren.pro.data.network.entity.geofence.ApiGeofence
import ru.mimeren.pro.data.network.entity.geofence.ApiGeofenceRequest
import ru.mimeren.pro.data.network.entity.geofence.ApiGeofencesListRequest
import ru.mimeren.pro.data.network.entity.profile.ApiUserProfileRequest
import ru.mimeren.pro.data.network.entity.profile.ApiUserProfileResponse
import ru.mimeren.pro.data.network.entity.track.ApiGetTrackRequest
import ru.mimeren.pro.data.network.entity.track.ApiTrack
import ru.mimeren.pro.di.JsonProvider
import ru.mimeren.pro.storage.AppStorage
import ru.mimeren.pro.utils.NetworkIsNotAvailableException
import ru.mimeren.pro.utils.NoApiKeyException
import ru.mimeren.pro.utils.networkSystem.isNetworkAvailable
import ru.mimeren.pro.utils.parseResponse

/**
 * Suspend calls that fetch geofences, tracks and the user profile over HTTP
 * and decode the replies.
 */
class ProponNetworkDataSourceImpl(
    private val httpClient: HttpClient,
    private val appStorage: AppStorage,
    private val baseUrl: String,
) : ProponNetworkDataSource {
    override suspend fun geofence(request: ApiGeofenceRequest): Response<ApiGeofence> {
        // Offline is checked before the token, so without network the caller gets a Network error
        // even when no token is stored. Neither case sends a request.
        if (!isNetworkAvailable()) return Response.Error.Network(NetworkIsNotAvailableException())
        if (appStorage.accessToken == null) return Response.Error.General(NoApiKeyException())
        return try {
            val apiUrl =
                (appStorage.apiUrl ?: baseUrl) + "/api/geozones?access_token=${appStorage.accessToken!!}&id=${request.id}"
            // The body is read as raw text and decoded with the shared JsonProvider parser, so a
            // malformed reply throws here and lands in the catch.
            val apiResponse = httpClient.get(apiUrl).body<String>()
            Response.Success(JsonProvider.jsonParser.decodeFromString<ApiGeofence>(apiResponse))
        } catch (e: Exception) {
            // Any failure, whether from the request or from decoding, is turned into an error
            // Response by parseResponse rather than thrown to the caller.
            parseResponse(e, JsonProvider.jsonParser, appStorage)
        }
    }

    override suspend fun geofences(request: ApiGeofencesListRequest): Response<List<ApiGeofence>> {
        // Same guard order as geofence: network first, then token.
        if (!isNetworkAvailable()) return Response.Error.Network(NetworkIsNotAvailableException())
        if (appStorage.accessToken == null) return Response.Error.General(NoApiKeyException())
        return try {
            val apiUrl =
                (appStorage.apiUrl ?: baseUrl) + "/api/geozones/list?access_token=${appStorage.accessToken!!}"
            val apiResponse = httpClient.get(apiUrl).body<String>()
            Response.Success(JsonProvider.jsonParser.decodeFromString<List<ApiGeofence>>(apiResponse))
        } catch (e: Exception) {
            parseResponse(e, JsonProvider.jsonParser, appStorage)
        }
    }

    override suspend fun track(request: ApiGetTrackRequest): Response<List<ApiTrack>> {
        if (!isNetworkAvailable()) return Response.Error.Network(NetworkIsNotAvailableException())
        if (appStorage.accessToken == null) return Response.Error.General(NoApiKeyException())
        return try {
            val apiUrl =
                (appStorage.apiUrl ?: baseUrl) + "/api/tracks/data?access_token=${appStorage.accessToken!!}&id=${request.id}&dev_id=${request.deviceId}"
            val apiResponse = httpClient.get(apiUrl).body<String>()
            Response.Success(JsonProvider.jsonParser.decodeFromString<List<ApiTrack>>(apiResponse))
        } catch (e: Exception) {
            parseResponse(e, JsonProvider.jsonParser, appStorage)
        }
    }

    override suspend fun getProfile(request: ApiUserProfileRequest): Response<ApiUserProfileResponse> {
        if (!isNetworkAvailable()) return Response.Error.Network(NetworkIsNotAvailableException())
        if (appStorage.accessToken == null) return Response.Error.General(NoApiKeyException())
        return try {
            val apiUrl =
                (appStorage.apiUrl ?: baseUrl) + "/api/users/profile?access_token=${appStorage.accessToken!!}"
            val apiResponse = httpClient.get(apiUrl).body<String>()
            Response.Success(JsonProvider.jsonParser.decodeFromString<ApiUserProfileResponse>(apiResponse))
        } catch (e: Exception) {
            parseResponse(e, JsonProvider.jsonParser, appStorage)
        }
    }
}
