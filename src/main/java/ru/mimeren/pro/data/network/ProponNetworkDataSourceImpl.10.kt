package ru.mimeren.pro.data.network

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.http.HttpHeaders
import io.ktor.http.parameters
import io.ktor.util.InternalAPI
import kotlinx.serialization.decodeFromString
import ru.melritra.common.core.response.Response
import ru.melritra.common.data.source.network.entity.ApiBaseResponse
import ru.mimeren.pro.data.network.entity.rules.ApiPutRulesRequest
import ru.mimeren.pro.data.network.entity.sputnik.ApiSputnikBackCallRequest
import ru.mimeren.pro.di.JsonProvider
import ru.mimeren.pro.storage.AppStorage
import ru.mimeren.pro.utils.NetworkIsNotAvailableException
import ru.mimeren.pro.utils.NoApiKeyException
import ru.mimeren.pro.utils.networkSystem.isNetworkAvailable
import ru.mimeren.pro.utils.parseResponse

class ProponNetworkDataSourceImpl(
    private val httpClient: HttpClient,
    private val appStorage: AppStorage,
    private val baseUrl: String
) : ProponNetworkDataSource {

    override suspend fun sputnikBackCall(request: ApiSputnikBackCallRequest): Response<ApiBaseResponse> {
        // собираю тело запроса из заполненных полей заявки
        if (!isNetworkAvailable()) return Response.Error.Network(NetworkIsNotAvailableException())
        if (appStorage.accessToken == null) return Response.Error.General(NoApiKeyException())
        return try {
            // A stored apiUrl takes priority over the constructor's baseUrl.
            val response = httpClient.submitForm(
                url = (appStorage.apiUrl ?: baseUrl) + "/api/sputnik/backcall",
                formParameters = parameters {
                    // The `!!` relies on the null check before the try, which returns
                    // NoApiKeyException instead.
                    append("access_token", appStorage.accessToken!!)
                    // Null fields are left out of the form entirely rather than sent as empty
                    // values; only access_token and lang are always present.
                    request.name?.let { append("name", it) }
                    request.phone?.let { append("phone", it) }
                    request.email?.let { append("email", it) }
                    request.schedule?.let { append("schedule", it) }
                    request.comment?.let { append("comment", it) }
                    append("lang", request.lang)
                },
            )
            JsonProvider.jsonParser
                .decodeFromString(ApiBaseResponse.serializer(), response.body())
                .let { info ->
                    info.error_text?.let {
                        // This `return` exits sputnikBackCall itself, so any non-null error_text,
                        // even an empty one, turns a successfully decoded body into a network
                        // error carrying that text.
                        return Response.Error.Network(Error(it), it)
                    } ?: Response.Success(info)
                }
        } catch (e: Exception) {
            // Transport, HTTP and JSON decoding failures all end up here.
            e.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    override suspend fun getEventLocales(lang: String): Response<Map<String, String>> {
        // локализованные события грузятся отдельным JSON-файлом по языку
        if (!isNetworkAvailable()) return Response.Error.Network(NetworkIsNotAvailableException())
        return try {
            // No access token is needed here; lang goes into the path as given, so "ru" requests
            // /local/events/ru.json.
            val response = httpClient.get("${appStorage.apiUrl ?: baseUrl}/local/events/$lang.json")
            Response.Success(JsonProvider.jsonParser.decodeFromString<Map<String, String>>(response.body()))
        } catch (e: Exception) {
            e.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    /**
     * Assigning `body` directly is marked as internal Ktor API, so it needs this opt-in.
     */
    @OptIn(InternalAPI::class)
    override suspend fun putRules(request: ApiPutRulesRequest): Response<ApiBaseResponse> {
        // правила уходят на сервер для пушей; тело — настоящий JSON, отсюда json-заголовок
        if (!isNetworkAvailable()) return Response.Error.Network(NetworkIsNotAvailableException())
        if (appStorage.accessToken == null) return Response.Error.General(NoApiKeyException())
        return try {
            // The token goes in the query string, not in the body.
            val response = httpClient.post(
                urlString = "${appStorage.apiUrl ?: baseUrl}/api/rules/forpush?access_token=${appStorage.accessToken!!}"
            ) {
                body = JsonProvider.jsonParser.encodeToString(ApiPutRulesRequest.serializer(), request)
                // The body is a plain string, so the JSON content type is set by hand.
                headers { append(HttpHeaders.ContentType, "application/json") }
            }
            JsonProvider.jsonParser
                .decodeFromString(ApiBaseResponse.serializer(), response.body())
                .let { info ->
                    info.error_text?.let {
                        // Same as in sputnikBackCall: this returns from putRules with an error
                        // whenever error_text is present.
                        return Response.Error.Network(Error(it), it)
                    } ?: Response.Success(info)
                }
        } catch (e: Exception) {
            e.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }

    override suspend fun deleteProfile(): Response<ApiBaseResponse> {
        // удаление профиля по access_token
        if (!isNetworkAvailable()) return Response.Error.Network(NetworkIsNotAvailableException())
        if (appStorage.accessToken == null) return Response.Error.General(NoApiKeyException())
        return try {
            val response = httpClient.delete(
                urlString = "${appStorage.apiUrl ?: baseUrl}/api/users/delete?access_token=${appStorage.accessToken!!}"
            )
            JsonProvider.jsonParser
                .decodeFromString(ApiBaseResponse.serializer(), response.body())
                .let { info ->
                    info.error_text?.let {
                        return Response.Error.Network(Error(it), it)
                    } ?: Response.Success(info)
                }
        } catch (e: Exception) {
            e.parseResponse(JsonProvider.jsonParser, appStorage)
        }
    }
}
