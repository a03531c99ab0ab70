package ru.mimeren.pro.utils

import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.json.Json
import ru.melritra.common.core.response.Response
import ru.melritra.common.data.source.network.entity.ApiBaseResponse
import ru.mimeren.pro.storage.AppStorage

/**
 * Maps any exception to a Response error and never throws: any failure inside, including body
 * reading or decoding (other than a malformed body on a 401), becomes Response.Error.General.
 */
suspend fun <T> Exception.parseResponse(
    jsonParser: Json,
    appStorage: AppStorage
): Response<T> {
    return try {
        when {
            this is ClientRequestException -> {
                val e = this

                val statusCode = e.response.status.value
                val bodyText = e.response.bodyAsText()
                // An empty body skips decoding; a malformed body is skipped on a 401 and
                // otherwise throws and ends in the catch below.
                val apiResponse: ApiBaseResponse? = if (bodyText.isNotEmpty()) {
                    try {
                        jsonParser.decodeFromString(ApiBaseResponse.serializer(), bodyText)
                    } catch (ex: Exception) {
                        if (statusCode == 401) null else throw ex
                    }
                } else {
                    null
                }
                val errorText: String? = apiResponse?.error_text
                // A 401 status or this exact error text ends the session; the stored token is
                // cleared before reporting UnauthenticatedException.
                if (statusCode == 401 || errorText == "Invalid session id") {
                    appStorage.accessToken = null
                    Response.Error.Network(UnauthenticatedException())
                } else {
                    Response.Error.Network(this, errorText)
                }
            }

            else -> Response.Error.Network(this)
        }
    } catch (e: Exception) {
        Response.Error.General(e)
    }
}

/**
 * The same mapping, called with the exception as an argument.
 */
@JvmName("parseResponseOf")
suspend fun <T> parseResponse(ex: Exception, jsonParser: Json, keysStorage: AppStorage): Response<T> =
    ex.parseResponse(jsonParser, keysStorage)
