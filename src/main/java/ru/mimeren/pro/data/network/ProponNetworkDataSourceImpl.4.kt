package ru.mimeren.pro.data.network

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import io.ktor.http.contentType
import ru.melritra.common.core.response.Response
import ru.melritra.common.data.source.network.entity.ApiBaseResponse
import ru.mimeren.pro.data.network.entity.command.ApiSendCommandRequest
import ru.mimeren.pro.data.network.entity.command.ApiSendCommandResponse
import ru.mimeren.pro.data.network.entity.device.ApiDeviceProfilePutRequest
import ru.mimeren.pro.data.network.entity.updates.ApiAliveRequest
import ru.mimeren.pro.data.network.entity.updates.ApiUpdatesRequest
import ru.mimeren.pro.data.network.entity.updates.ApiUpdatesResponse
import ru.mimeren.pro.di.JsonProvider
import ru.mimeren.pro.storage.AppStorage
import ru.mimeren.pro.utils.NetworkIsNotAvailableException
import ru.mimeren.pro.utils.NoApiKeyException
import ru.mimeren.pro.utils.parseResponse
import ru.mimeren.pro.utils.networkSystem.isNetworkAvailable

// Network data source over the HTTP API; every request is authorized with the stored access token.
internal class ProponNetworkDataSourceImpl(
    private val httpClient: HttpClient,
    val appStorage: AppStorage,
    private val baseUrl: String
) : ProponNetworkDataSource {

    override suspend fun putDeviceProfile(request: ApiDeviceProfilePutRequest): Response<ApiBaseResponse> {
        return when {
            // Network availability is checked before the token, so with no network and no token
            // the result is a Network error, not NoApiKeyException.
            isNetworkAvailable().not() -> Response.Error.Network(NetworkIsNotAvailableException())
            // Without a stored token no request is sent; this is reported as a General error
            // rather than a Network one.
            appStorage.accessToken == null -> Response.Error.General(NoApiKeyException())
            else -> try {
                // A stored apiUrl takes precedence over baseUrl. With apiUrl null, baseUrl "B" and
                // token "T" this gives "B/api/devices/profile?access_token=T".
                val urlString = (appStorage.apiUrl ?: baseUrl) + "/api/devices/profile?access_token=" +
                        appStorage.accessToken!!
                val parsedResponse = httpClient.request {
                    url(urlString)
                    headers {
                        contentType(ContentType.Application.Json)
                        setBody(request)
                    }
                    method = HttpMethod.Put
                }.body<String>().let { json ->
                    JsonProvider.jsonParser.decodeFromString(ApiBaseResponse.serializer(), json)
                }
                // The server can report failure inside a decoded body through error_text; that
                // becomes a Network error carrying the same text.
                if(parsedResponse.error_text != null) Response.Error.Network(Error(parsedResponse.error_text), parsedResponse.error_text)
                else Response.Success(parsedResponse)
            } catch (e: Exception) {
                // Any exception from sending, reading or decoding ends here, so no exception
                // escapes this method.
                parseResponse(e, JsonProvider.jsonParser, appStorage)
            }
        }
    }

    override suspend fun updates(request: ApiUpdatesRequest): Response<ApiUpdatesResponse> {
        return when {
            isNetworkAvailable().not() -> Response.Error.Network(NetworkIsNotAvailableException())
            appStorage.accessToken == null -> Response.Error.General(NoApiKeyException())
            else -> try {
                val urlString = (appStorage.apiUrl ?: baseUrl) + "/api/updates?access_token=" +
                        appStorage.accessToken!! + "&ts=" + request.ts.toString()
                val parsedResponse = httpClient.request {
                    url(urlString)
                    method = HttpMethod.Get
                }.body<String>().let { json ->
                    JsonProvider.jsonParser.decodeFromString(ApiUpdatesResponse.serializer(), json)
                }
                // error_text is not checked here, so every body that decodes is returned as
                // Success.
                Response.Success(parsedResponse)
            } catch (e: Exception) {
                parseResponse(e, JsonProvider.jsonParser, appStorage)
            }
        }
    }

    override suspend fun alive(request: ApiAliveRequest): Response<ApiBaseResponse> {
        return when {
            isNetworkAvailable().not() -> Response.Error.Network(NetworkIsNotAvailableException())
            appStorage.accessToken == null -> Response.Error.General(NoApiKeyException())
            else -> try {
                val urlString = (appStorage.apiUrl ?: baseUrl) + "/api/iamalive"
                // Here the token goes only in the form body, not in the query string.
                val responseBody = httpClient.submitForm(
                    url = urlString,
                    formParameters = Parameters.build {
                        append("access_token", appStorage.accessToken!!)
                    }
                ).body<String>().let { json ->
                    JsonProvider.jsonParser.decodeFromString(ApiBaseResponse.serializer(), json)
                }
                if(responseBody.error_text != null) Response.Error.Network(Error(responseBody.error_text), responseBody.error_text)
                else Response.Success(responseBody)
            } catch (e: Exception) {
                parseResponse(e, JsonProvider.jsonParser, appStorage)
            }
        }
    }

    override suspend fun deviceCommand(request: ApiSendCommandRequest): Response<ApiSendCommandResponse> {
        return when {
            isNetworkAvailable().not() -> Response.Error.Network(NetworkIsNotAvailableException())
            appStorage.accessToken == null -> Response.Error.General(NoApiKeyException())
            else -> try {
                // The token is placed in the query string and again as a form field below.
                val urlString = (appStorage.apiUrl ?: baseUrl) + "/api/devices/command?access_token=" +
                        appStorage.accessToken!!
                val parsedResponse = httpClient.submitForm(
                    url = urlString,
                    formParameters = Parameters.build {
                        // deviceId and command are sent in their toString forms.
                        append("id", request.deviceId.toString())
                        append("command", request.command.toString())
                        append("access_token", appStorage.accessToken!!)
                        // comm_params is left out when params is null; otherwise it is sent as a
                        // JSON string.
                        if(request.params != null)
                            append(
                                "comm_params",
                                JsonProvider.jsonParser.encodeToString(ApiSendCommandRequest.Params.serializer(), request.params)
                            )
                    }
                ).body<String>().let { json ->
                    JsonProvider.jsonParser.decodeFromString(ApiSendCommandResponse.serializer(), json)
                }
                if(parsedResponse.error_text != null) Response.Error.Network(Error(parsedResponse.error_text), parsedResponse.error_text)
                else Response.Success(parsedResponse)
            } catch (e: Exception) {
                parseResponse(e, JsonProvider.jsonParser, appStorage)
            }
        }
    }
}
