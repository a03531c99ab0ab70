package ru.mimeren.pro.data.network

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlinx.serialization.decodeFromString
import ru.melritra.common.core.response.Response
import ru.mimeren.pro.data.network.entity.geocode.ApiGeocodeRequest
import ru.mimeren.pro.data.network.entity.geocode.ApiGeocodeResponse
import ru.mimeren.pro.data.network.entity.geofence.ApiGeofence
import ru.mimeren.pro.data.network.entity.geofence.ApiGeofencesListRequest
import ru.mimeren.pro.data.network.entity.lenta.ApiLentaRequest
import ru.mimeren.pro.data.network.entity.lenta.ApiLentaResponse
import ru.mimeren.pro.data.network.entity.track.ApiCurrentTrackRequest
import ru.mimeren.pro.data.network.entity.track.ApiCurrentTrackResponse
import ru.mimeren.pro.di.JsonProvider
import ru.mimeren.pro.storage.AppStorage
import ru.mimeren.pro.utils.NetworkIsNotAvailableException
import ru.mimeren.pro.utils.NoApiKeyException
import ru.mimeren.pro.utils.networkSystem.isNetworkAvailable
import ru.mimeren.pro.utils.parseResponse

/**
 * Network data source: suspending requests that build a URL from the stored
 * settings, send it over the HTTP client and decode the JSON reply into a Response.
 */
internal class ProponNetworkDataSourceImpl(
    private val httpClient: HttpClient,
    private val appStorage: AppStorage,
    private val baseUrl: String,
) : ProponNetworkDataSource {
    override suspend fun deviceCurrentTrack(request: ApiCurrentTrackRequest): Response<ApiCurrentTrackResponse> {
        // Network availability is checked before the token, so when both are missing the caller
        // gets the Network error; neither case sends a request.
        return if (!isNetworkAvailable()) Response.Error.Network(NetworkIsNotAvailableException())
        else if (appStorage.accessToken == null) Response.Error.General(NoApiKeyException())
        else try {
            // A stored apiUrl, when set, replaces the baseUrl given at construction; the other
            // three requests build their URLs the same way.
            val url = "${appStorage.apiUrl ?: baseUrl}/api/current-track?" +
                    "access_token=${appStorage.accessToken!!}&ts=${request.ts}&id=${request.deviceId}"
            // The body is read as raw text and decoded separately, so a reply that fails to decode
            // is also caught below.
            val response = httpClient.get(url).body<String>()
            val result = JsonProvider.jsonParser.decodeFromString<ApiCurrentTrackResponse>(response)
            Response.Success(result)
        } catch (cause: Exception) {
            // Any Exception from sending, reading or decoding becomes an error Response here
            // instead of propagating to the caller.
            cause.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    override suspend fun resolveLocation(request: ApiGeocodeRequest): Response<ApiGeocodeResponse> {
        return if (!isNetworkAvailable()) Response.Error.Network(NetworkIsNotAvailableException())
        else if (appStorage.accessToken == null) Response.Error.General(NoApiKeyException())
        else try {
            val url = "${appStorage.apiUrl ?: baseUrl}/api/geo?" +
                    "access_token=${appStorage.accessToken!!}&lang=${request.lang}" +
                    "&lat=${request.lat}&lon=${request.lon}"
            val response = httpClient.get(url).body<String>()
            val result = JsonProvider.jsonParser.decodeFromString<ApiGeocodeResponse>(response)
            Response.Success(result)
        } catch (cause: Exception) {
            cause.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    override suspend fun lenta(request: ApiLentaRequest): Response<ApiLentaResponse> {
        return if (!isNetworkAvailable()) Response.Error.Network(NetworkIsNotAvailableException())
        else if (appStorage.accessToken == null) Response.Error.General(NoApiKeyException())
        else try {
            var url = "${appStorage.apiUrl ?: baseUrl}/api/lenta?" +
                    "access_token=${appStorage.accessToken!!}&id=${request.deviceId}&" +
                    "limit=${request.limit}&from=${request.from}"
            // filters and to are optional: when null the parameter is left out of the query
            // entirely, not sent empty.
            if (request.filters != null) url += "&filters=${request.filters}"
            if (request.to != null) url += "&to=${request.to}"
            val response = httpClient.get(url).body<String>()
            val result = JsonProvider.jsonParser.decodeFromString<ApiLentaResponse>(response)
            Response.Success(result)
        } catch (cause: Exception) {
            cause.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    override suspend fun geoFences(request: ApiGeofencesListRequest): Response<List<ApiGeofence>> {
        return if (!isNetworkAvailable()) Response.Error.Network(NetworkIsNotAvailableException())
        else if (appStorage.accessToken == null) Response.Error.General(NoApiKeyException())
        else try {
            val url = "${appStorage.apiUrl ?: baseUrl}/api/geozones/list?" +
                    "access_token=${appStorage.accessToken!!}"
            val response = httpClient.get(url).body<String>()
            // The reply is a top-level JSON array; an empty array yields Success with an empty
            // list.
            val result = JsonProvider.jsonParser
                .decodeFromString<List<ApiGeofence>>(response)
            Response.Success(result)
        } catch (cause: Exception) {
            cause.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }
}
