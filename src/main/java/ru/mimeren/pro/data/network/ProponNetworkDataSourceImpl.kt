package ru.mimeren.pro.data.network

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.headers
import io.ktor.http.HttpHeaders
import io.ktor.http.Parameters
import io.ktor.util.encodeBase64
import kotlinx.serialization.decodeFromString
import ru.melritra.common.core.response.Response
import ru.melritra.common.data.source.network.entity.ApiBaseResponse
import ru.mimeren.pro.data.network.entity.login.ApiLoginRequest
import ru.mimeren.pro.data.network.entity.token.ApiTokenResponse
import ru.mimeren.pro.di.JsonProvider
import ru.mimeren.pro.storage.AppStorage
import ru.mimeren.pro.utils.NetworkIsNotAvailableException
import ru.mimeren.pro.utils.NoApiKeyException
import ru.mimeren.pro.utils.networkSystem.isNetworkAvailable
import ru.mimeren.pro.utils.parseResponse

public class ProponNetworkDataSourceImpl(
    private val httpClient: HttpClient,
    val appStorage: AppStorage,
    private val baseUrl: String,
    val clientId: String,
    val clientSecret: String,
) : ProponNetworkDataSource {

    override suspend fun getToken(): Response<ApiTokenResponse> {
        // Connectivity is checked first, so offline calls return without reading storage or
        // building a request.
        if (!isNetworkAvailable()) {
            return Response.Error.Network(NetworkIsNotAvailableException())
        }
        try {
            // A stored API URL, when present, overrides baseUrl. The same rule applies in login
            // and logout.
            val response = httpClient.submitForm(
                url = appStorage.getApiUrl().let { api ->
                    api ?: baseUrl
                } + "/oauth/token",
                formParameters = Parameters.build {
                    append("grant_type", "client_credentials")
                    // The requested scopes go in one comma-separated field.
                    append("scope", "tracks,events,settings")
                },
            ) {
                // Client credentials are sent as HTTP Basic authorization
                headers {
                    append(HttpHeaders.Authorization, "Basic " + "$clientId:$clientSecret".encodeBase64())
                }
            }
            // The body is read as raw text and decoded with the shared JsonProvider parser.
            val jsonString = response.body<String>()
            val data = JsonProvider.jsonParser.decodeFromString<ApiTokenResponse>(jsonString)
            // A reply that decodes but carries error_text is a failure even though the request
            // succeeded, so it becomes a network error with that text as its message.
            if (data.error_text != null) {
                return Response.Error.Network(Error(data.error_text), data.error_text)
            }
            return Response.Success(data)
        } catch (e: Exception) {
            // Failed requests and bodies that do not decode all go through parseResponse, which
            // also receives the storage.
            return e.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    override suspend fun login(request: ApiLoginRequest): Response<ApiBaseResponse> {
        if (!isNetworkAvailable()) {
            return Response.Error.Network(NetworkIsNotAvailableException())
        }
        // Login needs a token from getToken already in storage. Without one, it returns a general
        // error and makes no request.
        val accessToken =
            appStorage.getAccessToken() ?: return Response.Error.General(NoApiKeyException())
        try {
            val response = httpClient.submitForm(
                url = appStorage.getApiUrl().let { api ->
                    api ?: baseUrl
                } + "/api/users/login",
                formParameters = Parameters.build {
                    append("login", request.login)
                    append("password", request.password)
                    append("access_token", accessToken)
                    append("v", request.apiVersion.toString())
                    append("utc_offset", request.utcOffset.toString())
                    append("model", request.model)
                    append("app_ver", request.appVersion)
                    append("phone_type", request.phoneType)
                    append("lang", request.lang)
                    // mobile_id and the push token are left out entirely when null or empty,
                    // rather than sent as blank fields.
                    if (!request.mobileId.isNullOrEmpty()) {
                        append("mobile_id", request.mobileId)
                    }
                    if (!request.pushToken.isNullOrEmpty()) {
                        append("token", request.pushToken)
                    }
                })
            val jsonString = response.body<String>()
            val obj = JsonProvider.jsonParser.decodeFromString<ApiBaseResponse>(jsonString)
            if (obj.error_text != null) {
                return Response.Error.Network(Error(obj.error_text), obj.error_text)
            }
            return Response.Success(obj)
        } catch (e: Exception) {
            return e.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    override suspend fun logout(): Response<ApiBaseResponse> {
        if (!isNetworkAvailable()) {
            return Response.Error.Network(NetworkIsNotAvailableException())
        }
        // Logout sends the stored token. If none is stored, the server is never contacted.
        val accessToken =
            appStorage.getAccessToken() ?: return Response.Error.General(NoApiKeyException())
        try {
            val response = httpClient.submitForm(
                url = appStorage.getApiUrl().let { api ->
                    api ?: baseUrl
                } + "/api/users/logout",
                formParameters = Parameters.build {
                    append("access_token", accessToken)
                })
            val jsonString = response.body<String>()
            val obj = JsonProvider.jsonParser.decodeFromString<ApiBaseResponse>(jsonString)
            if (obj.error_text != null) {
                return Response.Error.Network(Error(obj.error_text), obj.error_text)
            }
            return Response.Success(obj)
        } catch (e: Exception) {
            return e.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

}
