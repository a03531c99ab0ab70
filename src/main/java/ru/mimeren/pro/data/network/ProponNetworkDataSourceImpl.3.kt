package ru.mimeren.pro.data.network

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.get
import io.ktor.http.parameters
import kotlinx.serialization.decodeFromString
import ru.melritra.common.core.response.Response
import ru.melritra.common.data.source.network.entity.ApiBaseResponse
import ru.mimeren.pro.data.network.entity.device.ApDeviceDeleteResponse
import ru.mimeren.pro.data.network.entity.device.ApiDevice
import ru.mimeren.pro.data.network.entity.device.ApiDeviceAddRequest
import ru.mimeren.pro.data.network.entity.device.ApiDeviceDeleteRequest
import ru.mimeren.pro.data.network.entity.device.ApiDevicesListRequest
import ru.mimeren.pro.di.JsonProvider
import ru.mimeren.pro.storage.AppStorage
import ru.mimeren.pro.utils.NetworkIsNotAvailableException
import ru.mimeren.pro.utils.NoApiKeyException
import ru.mimeren.pro.utils.networkSystem.isNetworkAvailable
import ru.mimeren.pro.utils.parseResponse

class ProponNetworkDataSourceImpl(
    private val httpClient: HttpClient,
    internal val appStorage: AppStorage,
    private val baseUrl: String,
) : ProponNetworkDataSource {

    override suspend fun devicesList(request: ApiDevicesListRequest): Response<List<ApiDevice>> {
        // Connectivity is checked before the token, so when offline the result is a Network error
        // even if no token is stored.
        return if (!isNetworkAvailable()) {
            Response.Error.Network(NetworkIsNotAvailableException())
        } else {
            // The later accessToken!! relies on this null check.
            if (appStorage.accessToken == null) {
                Response.Error.General(NoApiKeyException())
            } else {
                try {
                    // A stored apiUrl takes precedence over the constructor's baseUrl.
                    val requestUrl = "${appStorage.apiUrl ?: baseUrl}/api/devices?access_token=${appStorage.accessToken!!}"
                    val response = httpClient.get(requestUrl)
                    val responseText = response.body<String>()

                    // The body is read as plain text and decoded with the shared parser, so a
                    // malformed or non-list body throws and ends up in parseResponse below.
                    val responseData = JsonProvider.jsonParser.decodeFromString<List<ApiDevice>>(responseText)
                    Response.Success(responseData)
                } catch (e: Exception) {
                    // Any exception from the request or decoding is mapped to a Response here, so
                    // this method does not throw it.
                    e.parseResponse(JsonProvider.jsonParser, appStorage)
                }
            }
        }
    }

    override suspend fun registerDevice(request: ApiDeviceAddRequest): Response<ApiBaseResponse> {
        return if (!isNetworkAvailable()) {
            Response.Error.Network(NetworkIsNotAvailableException())
        } else {
            if (appStorage.accessToken == null) {
                Response.Error.General(NoApiKeyException())
            } else {
                try {
                    val requestUrl = "${appStorage.apiUrl ?: baseUrl}/api/devices/add"
                    val response = httpClient.submitForm(
                        url = requestUrl,
                        formParameters = parameters {
                            // Here the token is sent as a form field, not in the query string as
                            // in the list and delete calls.
                            append("access_token", appStorage.accessToken!!)
                            append("login", request.login)
                            append("password", request.password)
                            append("name", request.name)
                        },
                    )
                    val responseText = response.body<String>()

                    val parsedObject =  JsonProvider.jsonParser.decodeFromString<ApiBaseResponse>(responseText)
                    // Success only when the body carries no error_text; a server-reported error
                    // becomes a Network error with that text even though the HTTP call itself
                    // returned.
                    when (parsedObject.error_text) {
                        null -> {
                            Response.Success(data = parsedObject)
                        }

                        else -> {
                            Response.Error.Network(message = parsedObject.error_text, exception = Error(parsedObject.error_text))
                        }
                    }
                } catch (e: Exception) {
                    e.parseResponse(JsonProvider.jsonParser, appStorage)
                }
            }
        }
    }

    override suspend fun deleteDevice(request: ApiDeviceDeleteRequest): Response<ApDeviceDeleteResponse> {
        return if (!isNetworkAvailable()) {
            Response.Error.Network(NetworkIsNotAvailableException())
        } else {
            if (appStorage.accessToken == null) {
                Response.Error.General(NoApiKeyException())
            } else {
                try {
                    // The token and device id both go in the query string of the DELETE request.
                    val requestUrl = "${appStorage.apiUrl ?: baseUrl}/api/devices?access_token=${appStorage.accessToken!!}&id=${request.deviceId}"
                    val response = httpClient.delete(requestUrl)
                    val responseText = response.body<String>()

                    val parsedObject = JsonProvider.jsonParser.decodeFromString<ApDeviceDeleteResponse>(responseText)
                    // As in registerDevice, a non-null error_text turns a parsed reply into an
                    // error.
                    when (parsedObject.error_text) {
                        null -> {
                            Response.Success(data = parsedObject)
                        }

                        else -> {
                            Response.Error.Network(message = parsedObject.error_text, exception = Error(parsedObject.error_text))
                        }
                    }
                } catch (e: Exception) {
                    e.parseResponse(JsonProvider.jsonParser, appStorage)
                }
            }
        }
    }
}
