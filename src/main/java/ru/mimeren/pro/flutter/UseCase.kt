/*
 * Runs use cases across a JSON string boundary. The JSON request is decoded into the use case's
 * request type, the use case runs, and a successful value is encoded back to JSON; errors pass
 * through as they are. An empty string selects the parameterless execute when the use case
 * supports it; otherwise a General error wrapping NotImplementedError comes back. Other exceptions
 * become General errors, but cancellation is rethrown.
 */
package ru.mimeren.pro.flutter

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import org.lighthousegames.logging.KmLogging
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.response.Response.Error
import ru.melritra.common.core.response.Response.Success
import ru.melritra.common.core.serialization.JsonProvider
import ru.melritra.common.core.usecase.BaseFlowableUseCase
import ru.melritra.common.core.usecase.BaseFlowableUseCaseWithoutParameters
import ru.melritra.common.core.usecase.BaseUseCase
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.common.core.usecase.Request
import ru.melritra.common.core.utils.Log

/**
 * R and T are reified so that decodeFromString and encodeToString can find their serializers at
 * each inlined call site.
 */
suspend inline fun <reified R : Request, reified T : Any> BaseUseCase<R, T>.executeJson(
    json: String
): Response<String> = try {
    // An empty string means no parameters. For example, executeJson("") on a use case that is also
    // BaseUseCaseWithoutParameters calls execute(), while on any other use case it falls through
    // to the NotImplementedError branch.
    if (json.isNotEmpty()) {
        val request: R = JsonProvider.format.decodeFromString(json)
        when (val response = execute(request)) {
            is Success -> {
                val value = JsonProvider.format.encodeToString(response.value)
                Success(value)
            }

            is Error -> response.apply {
                // The error is logged only when error logging is enabled; the same Error object is
                // returned unchanged.
                if (KmLogging.isLoggingError) {
                    Log.log.errorApi("executeJson", exception.stackTraceToString(), exception)
                }
            }
        }
    } else if (this is BaseUseCaseWithoutParameters<*>) {
        when (val response = execute()) {
            is Success -> {
                val value = JsonProvider.format.encodeToString(response.value)
                Success(value)
            }

            is Error -> response.apply {
                if (KmLogging.isLoggingError) {
                    Log.log.errorApi("BaseUseCase.executeJson", exception.stackTraceToString(), exception)
                }
            }
        }
    } else {
        val exception = NotImplementedError()
        val msg = "Error during request/response serialization in UseCase ${this::class.simpleName}"
        Error.General(exception = exception, message = msg)
    }
} catch (exception: Exception) {
    // CancellationException is itself an Exception, so without this rethrow a cancelled coroutine
    // would come back as an ordinary General error.
    if (exception is CancellationException) throw exception
    if (KmLogging.isLoggingError) {
        Log.log.errorApi("BaseUseCase.executeJson\"", exception.stackTraceToString(), exception)
    }
    Error.General(exception = exception, message = exception.message)
}

/**
 * The try covers decoding and building the flow. The map bodies run lazily when the flow is
 * collected, so an encoding failure there surfaces to the collector rather than to this catch.
 */
suspend inline fun <reified R : Request, reified T : Any> BaseFlowableUseCase<R, T>.executeJson(
    json: String
): Flow<Response<String>> = try {
    if (json.isNotEmpty()) {
        val request = JsonProvider.format.decodeFromString<R>(json)
        execute(request).map { response ->
            when (response) {
                is Success -> {
                    val value = JsonProvider.format.encodeToString(response.value)
                    Success(value)
                }

                is Error -> response
            }
        }
    } else if (this is BaseFlowableUseCaseWithoutParameters<*>) {
        execute().map { response ->
            when (response) {
                is Success -> {
                    val value = JsonProvider.format.encodeToString(response.value)
                    Success(value)
                }

                is Error -> response
            }
        }
    } else {
        // The error is wrapped in a one-item flow, so callers always receive a Flow.
        flow {
            emit(
                Error.General(
                    NotImplementedError(),
                    "Error during request/response serialization in FlowableUseCase"
                )
            )
        }
    }
} catch (exception: Exception) {
    if (exception is CancellationException) throw exception
    if (KmLogging.isLoggingError) {
        Log.log.errorApi("BaseFlowableUseCase.executeJson", exception.stackTraceToString(), exception)
    }
    // Decode failures caught here reach the caller as a single emitted General error.
    flow { emit(Error.General(exception = exception, message = exception.message)) }
}

/**
 * executeJson for a request that may be absent: null reads as no parameters.
 */
@JvmName("executeNullableJson")
suspend inline fun <reified R : Request, reified T : Any> BaseFlowableUseCase<R, T>.executeJson(
    json: String?
): Flow<Response<String>> = executeJson(json.orEmpty())
