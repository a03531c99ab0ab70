package ru.mimeren.pro.data.network

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.client.request.put
import io.ktor.client.statement.HttpResponse
import kotlinx.serialization.decodeFromString
import ru.melritra.common.core.response.Response
import ru.melritra.common.data.source.network.entity.ApiBaseResponse
import ru.mimeren.pro.data.network.entity.profile.ApiGeneratePinRequest
import ru.mimeren.pro.data.network.entity.profile.ApiGeneratePinResponse
import ru.mimeren.pro.data.network.entity.profile.ApiSaveUserProfileRequest
import ru.mimeren.pro.data.network.entity.profile.ApiUserContact
import ru.mimeren.pro.data.network.entity.profile.ApiUserContactsRequest
import ru.mimeren.pro.di.JsonProvider
import ru.mimeren.pro.storage.AppStorage
import ru.mimeren.pro.utils.NetworkIsNotAvailableException
import ru.mimeren.pro.utils.NoApiKeyException
import ru.mimeren.pro.utils.parseResponse
import ru.mimeren.pro.utils.networkSystem.isNetworkAvailable

class ProponNetworkDataSourceImpl(
    private val httpClient: HttpClient,
    val appStorage: AppStorage,
    private val baseUrl: String
) : ProponNetworkDataSource {

    /**
     * Получить контакты клиента
     *
     * @param request запрос контактов клиента
     * @return получить список контактов клиента
     */
    override suspend fun getContacts(
        request: ApiUserContactsRequest
    ): Response<List<ApiUserContact>> {
        // Connectivity is checked before the token, so offline callers get a network error even
        // without a token.
        if (!isNetworkAvailable())
            return Response.Error.Network(NetworkIsNotAvailableException())

        if (appStorage.accessToken == null)
            return Response.Error.General(NoApiKeyException())

        val jsonParser = JsonProvider.jsonParser

        return try {
            val response: HttpResponse = httpClient.get(
                urlString = "${appStorage.apiUrl ?: baseUrl}/api/contacts?access_token=${appStorage.accessToken!!}"
            )
            // The body is read as text and decoded with the shared parser, so a malformed body
            // throws here and is handled by the catch below.
            Response.Success(jsonParser.decodeFromString<List<ApiUserContact>>(response.call.body<String>()))
        } catch (e: Exception) {
            // Every exception, whether transport or decoding, is turned into a Response by
            // parseResponse instead of reaching the caller.
            e.parseResponse(jsonParser, appStorage)
        }
    }

    /**
     * Отправка изменений в профиле
     *
     * @param request данные для отправки
     * @return получить ответ сервера
     */
    override suspend fun putProfile(request: ApiSaveUserProfileRequest): Response<ApiBaseResponse> {
        if (!isNetworkAvailable())
            return Response.Error.Network(NetworkIsNotAvailableException())

        if (appStorage.accessToken == null)
            return Response.Error.General(NoApiKeyException())

        val jsonParser = JsonProvider.jsonParser

        return try {
            val response: HttpResponse = httpClient.put(
                urlString = "${appStorage.apiUrl ?: baseUrl}/api/users/profile?access_token=${appStorage.accessToken!!}"
            ) {
                headers {
                    val token = appStorage.accessToken!!
                    append(
                        "access_token",
                        token
                    )
                    // Null or empty profile fields are left out, so only filled-in values are sent
                    // as headers.
                    request.name_f?.let { if (it.isNotEmpty()) append("name_f", it) }
                    request.name_o?.let { if (it.isNotEmpty()) append("name_o", it) }
                    request.name_i?.let { if (it.isNotEmpty()) append("name_i", it) }
                    request.password_new?.let { if (it.isNotEmpty()) append("password_new", it) }
                    request.password_old?.let { if (it.isNotEmpty()) append("password_old", it) }
                }
            }
            val tmpResult = JsonProvider.jsonParser.decodeFromString<ApiBaseResponse>(response.call.body<String>())
            // The server can return a parsed body that still reports failure in error_text; that
            // becomes a network error carrying the text instead of Success.
            if (tmpResult.error_text != null) {
                Response.Error.Network(Error(tmpResult.error_text), tmpResult.error_text)
            } else Response.Success(tmpResult)
        } catch (e: Exception) {
            e.parseResponse(jsonParser, appStorage)
        }
    }

    override suspend fun generatePin(request: ApiGeneratePinRequest): Response<ApiGeneratePinResponse> {
        if (!isNetworkAvailable())
            return Response.Error.Network(NetworkIsNotAvailableException())

        if (appStorage.accessToken == null)
            return Response.Error.General(NoApiKeyException())

        val jsonParser = JsonProvider.jsonParser

        return try {
            val response: HttpResponse = httpClient.submitForm(
                url = "${appStorage.apiUrl ?: baseUrl}/api/users/generate_auth_code?access_token=${appStorage.accessToken!!}",
                encodeInQuery = false
            )

            Response.Success(JsonProvider.jsonParser.decodeFromString<ApiGeneratePinResponse>(response.call.body<String>()))
        } catch (e: Exception) {
            e.parseResponse(jsonParser, appStorage)
        }
    }

}
