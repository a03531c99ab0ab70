/*
 * Adds an HTTP Basic Authorization header: the client id and secret, joined by a colon, then
 * Base64-encoded.
 */
package ru.mimeren.pro.data.network

import io.ktor.http.HeadersBuilder
import io.ktor.util.encodeBase64

class GetTokenHeaders(private val owner: ProponNetworkDataSourceImpl) : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        // Each part prefers the value in owner.appStorage and falls back to the owner's own field
        // when the stored value is null.
        headers.append(
            "Authorization",
            "Basic ${
                StringBuilder().apply {
                    append(owner.appStorage.clientId ?: owner.clientId)
                    append(':')
                    append(owner.appStorage.clientSecret ?: owner.clientSecret)
                }.toString().encodeBase64()
            }"
        )
    }
}
