package ru.mimeren.pro.data.network

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.forms.submitForm
import io.ktor.http.Parameters

import ru.melritra.common.core.response.Response
import ru.melritra.common.data.source.network.entity.ApiBaseResponse
import ru.mimeren.pro.data.network.entity.login.ApiRegisterRequest
import ru.mimeren.pro.data.network.entity.login.ApiResetPasswordRequest
import ru.mimeren.pro.data.network.entity.login.ApiUpdateLangRequest
import ru.mimeren.pro.data.network.entity.login.ApiUpdatePushTokenRequest
import ru.mimeren.pro.di.JsonProvider
import ru.mimeren.pro.storage.AppStorage
import ru.mimeren.pro.utils.NetworkIsNotAvailableException
import ru.mimeren.pro.utils.NoApiKeyException
import ru.mimeren.pro.utils.networkSystem.isNetworkAvailable
import ru.mimeren.pro.utils.parseResponse

/**
 * Each call checks connectivity, then the stored access token, then posts a form. Failures come
 * back as a Response value and are not thrown.
 */
class ProponNetworkDataSourceImpl(
    private val httpClient: HttpClient,
    internal val appStorage: AppStorage,
    private val baseUrl: String
) : ProponNetworkDataSource {

    override suspend fun resetPassword(request: ApiResetPasswordRequest): Response<ApiBaseResponse> {
        // The connectivity check runs first, so a device that is offline and also has no token
        // gets a Network error, not NoApiKeyException.
        if (!isNetworkAvailable()) return Response.Error.Network(NetworkIsNotAvailableException())
        if (appStorage.accessToken == null) return Response.Error.General(NoApiKeyException())
        return try {
            // A stored apiUrl takes precedence. baseUrl is used only when apiUrl is null, and the
            // endpoint path is appended to whichever is chosen.
            val urlString = "${appStorage.apiUrl ?: baseUrl}/api/users/resetpass"
            val response = httpClient.submitForm(
                url = urlString,
                formParameters = Parameters.build {
                    append("email", request.email)
                    // The !! relies on the null check above. If the token were cleared in between,
                    // the NullPointerException would be thrown inside try and handed to
                    // parseResponse.
                    append("access_token", appStorage.accessToken!!)
                }
            )
            val body = response.body<String>()
            val parsed = JsonProvider.jsonParser.decodeFromString(ApiBaseResponse.serializer(), body)
            // A decoded body with error_text set becomes a Network error whatever the HTTP status.
            // The same text is used as the Error message and as the second argument.
            if (parsed.error_text != null) {
                Response.Error.Network(Error(parsed.error_text), parsed.error_text)
            } else {
                Response.Success(parsed)
            }
        } catch (ex: Exception) {
            // This catches transport failures and JSON decoding failures alike. appStorage is
            // passed on as keysStorage for parseResponse to use.
            parseResponse(
                ex = ex,
                jsonParser = JsonProvider.jsonParser,
                keysStorage = appStorage
            )
        }
    }

    override suspend fun registerUser(request: ApiRegisterRequest): Response<ApiBaseResponse> {
        if (!isNetworkAvailable()) return Response.Error.Network(NetworkIsNotAvailableException())
        if (appStorage.accessToken == null) return Response.Error.General(NoApiKeyException())
        return try {
            val urlString = "${appStorage.apiUrl ?: baseUrl}/api/users/register"
            val response = httpClient.submitForm(
                url = urlString,
                formParameters = Parameters.build {
                    append("email", request.email)
                    append("password", request.password)
                    append("access_token", appStorage.accessToken!!)
                    append("lang", request.lang)
                    append("name_i", request.name)
                    append("name_f", request.lastName)
                    // name_o is sent only for a non-empty middle name, so both null and "" leave
                    // the field out of the form.
                    if (!request.middleName.isNullOrEmpty()) {
                        append("name_o", request.middleName)
                    }
                }
            )
            val body = response.body<String>()
            val parsed = JsonProvider.jsonParser.decodeFromString(ApiBaseResponse.serializer(), body)
            if (parsed.error_text != null) {
                Response.Error.Network(Error(parsed.error_text), parsed.error_text)
            } else {
                Response.Success(parsed)
            }
        } catch (ex: Exception) {
            parseResponse(
                ex = ex,
                jsonParser = JsonProvider.jsonParser,
                keysStorage = appStorage
            )
        }
    }

    override suspend fun updatePushToken(request: ApiUpdatePushTokenRequest): Response<ApiBaseResponse> {
        if (!isNetworkAvailable()) return Response.Error.Network(NetworkIsNotAvailableException())
        if (appStorage.accessToken == null) return Response.Error.General(NoApiKeyException())
        return try {
            val urlString = "${appStorage.apiUrl ?: baseUrl}/api/users/update_mobile_token"
            val response = httpClient.submitForm(
                url = urlString,
                formParameters = Parameters.build {
                    append("access_token", appStorage.accessToken!!)
                    append("token", request.token)
                    // mobileId is sent as its decimal string form, since form parameters take only
                    // strings.
                    append("mobile_id", request.mobileId.toString())
                }
            )
            val body = response.body<String>()
            val parsed = JsonProvider.jsonParser.decodeFromString(ApiBaseResponse.serializer(), body)
            if (parsed.error_text != null) {
                Response.Error.Network(Error(parsed.error_text), parsed.error_text)
            } else {
                Response.Success(parsed)
            }
        } catch (ex: Exception) {
            parseResponse(
                ex = ex,
                jsonParser = JsonProvider.jsonParser,
                keysStorage = appStorage
            )
        }
    }

    override suspend fun updateLang(request: ApiUpdateLangRequest): Response<ApiBaseResponse> {
        if (!isNetworkAvailable()) return Response.Error.Network(NetworkIsNotAvailableException())
        if (appStorage.accessToken == null) return Response.Error.General(NoApiKeyException())
        return try {
            val urlString = "${appStorage.apiUrl ?: baseUrl}/api/users/update_contact_lang"
            val response = httpClient.submitForm(
                url = urlString,
                formParameters = Parameters.build {
                    append("access_token", appStorage.accessToken!!)
                    append("lang", request.lang)
                    append("mobile_id", request.mobileId.toString())
                }
            )
            val body = response.body<String>()
            val parsed = JsonProvider.jsonParser.decodeFromString(ApiBaseResponse.serializer(), body)
            if (parsed.error_text != null) {
                Response.Error.Network(Error(parsed.error_text), parsed.error_text)
            } else {
                Response.Success(parsed)
            }
        } catch (ex: Exception) {
            parseResponse(
                ex = ex,
                jsonParser = JsonProvider.jsonParser,
                keysStorage = appStorage
            )
        }
    }
}
