/*
 * Header callback that only declares a UTF-8 JSON content type for the request.
 */
package ru.mimeren.pro.data.network

import io.ktor.http.HeadersBuilder

object PutSettingsHeaders : (HeadersBuilder) -> Unit {
    override fun invoke(headers: HeadersBuilder) {
        headers.append("Content-Type", "application/json; charset=UTF-8")
    }

}
