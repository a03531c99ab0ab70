package ru.mimeren.pro.data.network

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.get
import io.ktor.http.Parameters
import kotlinx.serialization.decodeFromString
import ru.melritra.common.core.response.Response
import ru.melritra.common.data.source.network.entity.ApiBaseResponse
import ru.mimeren.pro.data.network.entity.bundles.ApiGetPaidBundlesRequest
import ru.mimeren.pro.data.network.entity.bundles.ApiPaidBundleGroup
import ru.mimeren.pro.data.network.entity.bundles.ApiPaidBundlesBuyRequest
import ru.mimeren.pro.data.network.entity.bundles.ApiPaidBundlesResponse
import ru.mimeren.pro.di.JsonProvider
import ru.mimeren.pro.storage.AppStorage
import ru.mimeren.pro.utils.NetworkIsNotAvailableException
import ru.mimeren.pro.utils.NoApiKeyException
import ru.mimeren.pro.utils.networkSystem.isNetworkAvailable
import ru.mimeren.pro.utils.parseResponse

/**
 * Network data source: the requests check the network and the access token,
 * call the server and decode the reply or map the failure to a response.
 */
class ProponNetworkDataSourceImpl(
    private val httpClient: HttpClient,
    internal val appStorage: AppStorage,
    private val baseUrl: String,
) : ProponNetworkDataSource {

    override suspend fun getPaidBundlesGroup(request: ApiGetPaidBundlesRequest): Response<Map<String, ApiPaidBundleGroup>> {
        // Network is checked before the token, so an offline device with no token gets a Network
        // error.
        if (!isNetworkAvailable()) {
            return Response.Error.Network(error = NetworkIsNotAvailableException())
        }

        if (appStorage.accessToken == null) {
            return Response.Error.General(NoApiKeyException())
        }

        try {
            // A stored apiUrl, when set, overrides baseUrl for every request. The token, device id
            // and language travel in the query string.
            val result = httpClient.get("${appStorage.apiUrl ?: baseUrl}/api/paid_bundles/group?access_token=${appStorage.accessToken!!}&dev_id=${request.deviceId}&lang=${request.lang}")
                .body<String>()
                .run { JsonProvider.jsonParser.decodeFromString<Map<String, ApiPaidBundleGroup>>(this) }

            return Response.Success(result)
        } catch (ex: Exception) {
            // Transport errors and JSON decode failures both end up here and are mapped by
            // parseResponse rather than thrown to the caller.
            return ex.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    override suspend fun getPaidBundles(request: ApiGetPaidBundlesRequest): Response<ApiPaidBundlesResponse> {
        if (!isNetworkAvailable()) {
            return Response.Error.Network(error = NetworkIsNotAvailableException())
        }

        if (appStorage.accessToken == null) {
            return Response.Error.General(NoApiKeyException())
        }

        try {
            val result = httpClient.get("${appStorage.apiUrl ?: baseUrl}/api/paid_bundles?access_token=${appStorage.accessToken!!}&dev_id=${request.deviceId}&lang=${request.lang}")
                .body<String>()
                .run { JsonProvider.jsonParser.decodeFromString<ApiPaidBundlesResponse>(this) }

            return Response.Success(result)
        } catch (ex: Exception) {
            return ex.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    override suspend fun paidBundlesBuy(request: ApiPaidBundlesBuyRequest): Response<ApiBaseResponse> {
        if (!isNetworkAvailable()) {
            return Response.Error.Network(error = NetworkIsNotAvailableException())
        }

        if (appStorage.accessToken == null) {
            return Response.Error.General(NoApiKeyException())
        }

        try {
            val response: ApiBaseResponse = httpClient
                .submitForm(
                    url = "${appStorage.apiUrl ?: baseUrl}/api/paid_bundles/buy",
                    formParameters = Parameters.build {
                        // Non-null here because the method returned earlier when accessToken was
                        // null.
                        append("access_token", appStorage.accessToken!!)
                        append("id", request.id.toString())
                        // dev_id and range are optional: when null the field is left out of the
                        // form, not sent empty.
                        request.deviceId?.let { append("dev_id", it.toString()) }
                        request.range?.let { append("range", it) }
                    }
                )
                .body<String>()
                .run {
                    JsonProvider.jsonParser.decodeFromString<ApiBaseResponse>(this)
                }

            // The server can report a failure inside a reply that decodes normally, so a non-null
            // error_text becomes a Network error carrying that text instead of a Success.
            return if (response.error_text != null) {
                Response.Error.Network(Error(response.error_text), response.error_text)
            } else Response.Success(response)

        } catch (ex: Exception) {
            return ex.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

}
