/*
 * Header callback that declares a JSON content type and also writes the serialized device profile
 * request into the captured request builder's body.
 */
package ru.mimeren.pro.data.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HeadersBuilder
import io.ktor.util.InternalAPI
import ru.mimeren.pro.data.network.entity.device.ApiDeviceProfilePutRequest
import ru.mimeren.pro.di.JsonProvider

class PutDeviceProfileHeaders(
    private val builder: HttpRequestBuilder,
    private val request: ApiDeviceProfilePutRequest
) : (HeadersBuilder) -> Unit {
    /**
     * The opt-in is required because assigning HttpRequestBuilder.body directly is internal Ktor
     * API.
     */
    @OptIn(InternalAPI::class)
    override fun invoke(headers: HeadersBuilder) {
        headers.append("Content-Type", "application/json; charset=UTF-8")
        builder.body =
            JsonProvider.jsonParser.encodeToString(ApiDeviceProfilePutRequest.serializer(), request)
    }

}
