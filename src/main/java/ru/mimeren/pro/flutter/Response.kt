/*
 * Adds chaining helpers to the shared Response type. One pair runs a side effect only for a
 * Success or only for an Error and returns the same response. Another pair maps either the success
 * value or the error. An error can also be read as its code or written out as JSON through
 * ResponseErrorJson.
 */
package ru.mimeren.pro.flutter

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider

inline fun <T> Response<T>.alsoIfResponseSuccess(it: (T) -> Unit): Response<T>  {
    if (this is Response.Success) it(value)
    return this
}

inline fun <T> Response<T>.alsoIfResponseError(it: (Response.Error) -> Unit): Response<T> {
    if (this is Response.Error) it(this)
    return this
}

/**
 * Returns null for a Success.
 */
fun <T> Response<T>.getErrorCode(): String? {
    return (this as? Response.Error)?.code
}

/**
 * An Error passes through unchanged; the cast is unchecked but safe in practice because an Error
 * carries no value of T.
 */
inline fun <T, R>Response<T>.mapValueIfResponseSuccess(it: (T) -> R): Response<R> {
    return when (this) {
        is Response.Success -> Response.Success(it(value))
        is Response.Error -> this as Response<R>
    }
}

inline fun <T>Response<T>.mapIfResponseError(it: (Response.Error) -> Response<T>): Response<T> {
    return when (this) {
        is Response.Success -> this
        is Response.Error -> it(this)
    }
}

/**
 * Only code and message are copied, encoded with the shared JsonProvider format.
 */
fun Response.Error.toJson(): String = JsonProvider.format.encodeToString(
    ResponseErrorJson.serializer(),
    ResponseErrorJson(
        code = code,
        message = message
    )
)
