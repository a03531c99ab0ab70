package ru.mimeren.pro.data.network

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.put
import io.ktor.http.HttpHeaders
import io.ktor.util.InternalAPI
import ru.melritra.common.core.response.Response
import ru.melritra.common.data.source.network.entity.ApiBaseResponse
import ru.mimeren.pro.data.network.entity.pay.ApiCreateBillRequest
import ru.mimeren.pro.data.network.entity.pay.ApiCreateBillResponse
import ru.mimeren.pro.data.network.entity.rules.ApiRulesRequest
import ru.mimeren.pro.data.network.entity.rules.ApiRulesResponse
import ru.mimeren.pro.data.network.entity.settings.ApiAlarmSettings
import ru.mimeren.pro.data.network.entity.settings.ApiNavSettings
import ru.mimeren.pro.data.network.entity.settings.ApiPutSettingsRequest
import ru.mimeren.pro.data.network.entity.settings.ApiSettingsRequest
import ru.mimeren.pro.data.network.entity.settings.ApiSettingsResponse
import ru.mimeren.pro.di.JsonProvider
import ru.mimeren.pro.storage.AppStorage
import ru.mimeren.pro.utils.NetworkIsNotAvailableException
import ru.mimeren.pro.utils.NoApiKeyException
import ru.mimeren.pro.utils.networkSystem.isNetworkAvailable
import ru.mimeren.pro.utils.parseResponse

// Each call checks connectivity and the access token, sends its request and
// decodes the JSON reply, or maps a failure to a response.
internal class ProponNetworkDataSourceImpl(
    private val httpClient: HttpClient,
    private val appStorage: AppStorage,
    private val baseUrl: String
) : ProponNetworkDataSource {

    override suspend fun getSettings(request: ApiSettingsRequest): Response<ApiSettingsResponse> {
        // Connectivity is checked before the token, so with no network a Network error is returned
        // even when no token is stored.
        if (!isNetworkAvailable()) {
            return Response.Error.Network(NetworkIsNotAvailableException())
        }

        // The `!!` in the URL below depends on this null check.
        if (appStorage.getAccessToken() == null) {
            return Response.Error.General(NoApiKeyException())
        }

        try {
            // A stored API URL overrides the `baseUrl` given to the constructor.
            val url =
                "${appStorage.getApiUrl() ?: baseUrl}/api/devices/settings?access_token=${appStorage.getAccessToken()!!}&id=${request.deviceId}"

            val result = httpClient.get(url)

            return JsonProvider.jsonParser.decodeFromString(ApiSettingsResponse.serializer(), result.body<String>()).let {
                return@let Response.Success(it)
            }
        } catch (ex: Exception) {
            // Any exception, including a malformed JSON reply, is turned into a response by
            // `parseResponse`.
            return ex.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    /**
     * Needed because the request body is set directly through `body`.
     */
    @OptIn(InternalAPI::class)
    override suspend fun putSettings(request: ApiPutSettingsRequest): Response<ApiBaseResponse> {
        if (!isNetworkAvailable()) {
            return Response.Error.Network(NetworkIsNotAvailableException())
        }

        if (appStorage.getAccessToken() == null) {
            return Response.Error.General(NoApiKeyException())
        }

        try {
            val url =
                "${appStorage.getApiUrl() ?: baseUrl}/api/devices/settings?access_token=${appStorage.getAccessToken()!!}&id=${request.deviceId}"

            val result = httpClient.put(url) {
                // If both are set, only the alarm settings are sent. If neither is set, no body is
                // sent, but the JSON content type is still added.
                if (request.alarmSettings != null) {
                    body = JsonProvider.jsonParser.encodeToString(ApiAlarmSettings.serializer(), request.alarmSettings)
                } else if (request.navSettings != null) {
                    body = JsonProvider.jsonParser.encodeToString(ApiNavSettings.serializer(), request.navSettings)
                }
                headers {
                    append(HttpHeaders.ContentType, "application/json")
                }
            }

            return JsonProvider.jsonParser.decodeFromString(ApiBaseResponse.serializer(), result.body<String>()).let {
                // A reply that decodes but carries `error_text` counts as a failure, and that text
                // is passed on as the message.
                if (it.error_text != null) {
                    return@let Response.Error.Network(Error(it.error_text), it.error_text)
                }
                return@let Response.Success(it)
            }
        } catch (ex: Exception) {
            return ex.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    override suspend fun createBill(request: ApiCreateBillRequest): Response<ApiCreateBillResponse> {
        if (!isNetworkAvailable()) {
            return Response.Error.Network(NetworkIsNotAvailableException())
        }

        if (appStorage.getAccessToken() == null) {
            return Response.Error.General(NoApiKeyException())
        }

        try {
            // The bill is created with a GET request that carries the amount as a query parameter.
            val url =
                "${appStorage.getApiUrl() ?: baseUrl}/api/paid_bundles/create_bill?access_token=${appStorage.getAccessToken()!!}&amount=${request.amount}"

            val result = httpClient.get(url)

            return JsonProvider.jsonParser.decodeFromString(ApiCreateBillResponse.serializer(), result.body<String>()).let {
                return@let Response.Success(it)
            }
        } catch (ex: Exception) {
            return ex.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    override suspend fun getRules(request: ApiRulesRequest): Response<ApiRulesResponse> {
        if (!isNetworkAvailable()) {
            return Response.Error.Network(NetworkIsNotAvailableException())
        }

        if (appStorage.getAccessToken() == null) {
            return Response.Error.General(NoApiKeyException())
        }

        try {
            // This endpoint names the device `dev_id` and also takes the `mobile_id`, unlike the
            // settings calls, which use `id`.
            val url =
                "${appStorage.getApiUrl() ?: baseUrl}/api/rules/forpush?access_token=${appStorage.getAccessToken()!!}&dev_id=${request.deviceId}&mobile_id=${request.mobileId}"

            val result = httpClient.get(url)

            return JsonProvider.jsonParser.decodeFromString(ApiRulesResponse.serializer(), result.body<String>()).let {
                return@let Response.Success(it)
            }
        } catch (ex: Exception) {
            return ex.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

}
