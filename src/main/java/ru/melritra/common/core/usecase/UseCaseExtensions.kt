package ru.melritra.common.core.usecase

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import org.lighthousegames.logging.KmLogging
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.melritra.common.core.utils.Log

// ===== BaseUseCase Extensions =====

/**
 * Extension function для BaseUseCase с параметрами.
 * Позволяет вызвать UseCase как функцию напрямую.
 * 
 * Пример: val result = myUseCase(request)
 */
suspend operator fun <R : Request, T> BaseUseCase<R, T>.invoke(request: R): Response<T> {
    return execute(request)
}

/**
 * Extension function для BaseUseCaseWithoutParameters.
 * Позволяет вызвать UseCase как функцию напрямую.
 * 
 * Пример: val result = myUseCase()
 */
suspend operator fun <T> BaseUseCaseWithoutParameters<T>.invoke(): Response<T> {
    return execute()
}

/**
 * Extension function для BaseFlowableUseCase с параметрами.
 */
suspend operator fun <R : Request, T> BaseFlowableUseCase<R, T>.invoke(request: R): Flow<Response<T>> {
    return execute(request)
}

/**
 * Extension function для BaseFlowableUseCaseWithoutParameters.
 */
suspend operator fun <T> BaseFlowableUseCaseWithoutParameters<T>.invoke(): Flow<Response<T>> {
    return execute()
}


// ===== BaseUseCase JSON Extensions =====

/**
 * Extension function для BaseUseCase с параметрами.
 * Обрабатывает JSON сериализацию запроса и ответа.
 * 
 * Пример: val resultJson = myUseCase.executeJson("""{"id": "123"}""")
 */
internal suspend inline fun <reified R : Request, reified T> BaseUseCase<R, T>.executeJson(json: String): Response<String> {
    return try {
        // Only an exactly empty string selects the no-parameter path. Whitespace or "{}" is still
        // decoded as R.
        if (json.isNotEmpty()) {
            // decodeFromString needs R reified, which is why the function is inline. Malformed
            // JSON throws and ends up in the catch below.
            val request = JsonProvider.format.decodeFromString<R>(json)
            when (val response = this.execute(request)) {
                is Response.Success -> Response.Success(JsonProvider.format.encodeToString(response.value))
                is Response.Error -> response.also { 
                    if (KmLogging.isLoggingError) {
                        Log.log.errorApi("executeJson", it.exception.stackTraceToString(), it.exception)
                    }
                }
            }
        } else {
            // Если JSON пустой, но это UseCase без параметров
            if (this is BaseUseCaseWithoutParameters<*>) {
                // The cast keeps T so the reified serializer for T can encode the result. The
                // is-check only proves the star-projected type.
                @Suppress("UNCHECKED_CAST")
                val useCase = this as BaseUseCaseWithoutParameters<T>
                when (val response = useCase.execute()) {
                    is Response.Success -> Response.Success(JsonProvider.format.encodeToString(response.value))
                    is Response.Error -> response.also { 
                        if (KmLogging.isLoggingError) {
                            Log.log.errorApi("BaseUseCase.executeJson", it.exception.stackTraceToString(), it.exception)
                        }
                    }
                }
            } else {
                // A use case that needs a request but gets empty input returns an error value
                // instead of throwing.
                Response.Error.General(
                    NotImplementedError(), 
                    "Error during request/response serialization in UseCase ${this::class.simpleName}"
                )
            }
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        if (KmLogging.isLoggingError) {
            Log.log.errorApi("BaseUseCase.executeJson\"", e.stackTraceToString(), e)
        }
        // Only cancellation is rethrown. Decode, execute and encode failures all become
        // Response.Error.General with the exception's message, which may be null.
        Response.Error.General(e, e.message)
    }
}

/**
 * Extension function для BaseFlowableUseCase с параметрами.
 * Обрабатывает JSON сериализацию запроса и ответов потока.
 * 
 * Пример: val resultFlow = myUseCase.executeJson("""{"id": "123"}""")
 */
internal suspend inline fun <reified R : Request, reified T> BaseFlowableUseCase<R, T>.executeJson(
    json: String
): Flow<Response<String>> {
    // Only building the flow is guarded here. An exception thrown later while the returned flow is
    // collected, including one from encodeToString inside map, is not caught by this block.
    return try {
        if (json.isNotEmpty()) {
            val request = JsonProvider.format.decodeFromString<R>(json)
            // Errors pass through unchanged and, unlike in the non-flow variant, are not logged.
            this.execute(request).map { response ->
                when (response) {
                    is Response.Success -> Response.Success(JsonProvider.format.encodeToString(response.value))
                    is Response.Error -> response
                }
            }
        } else {
            // Если JSON пустой, но это UseCase без параметров
            if (this is BaseFlowableUseCaseWithoutParameters<*>) {
                @Suppress("UNCHECKED_CAST")
                val useCase = this as BaseFlowableUseCaseWithoutParameters<T>
                useCase.execute().map { response ->
                    when (response) {
                        is Response.Success -> Response.Success(JsonProvider.format.encodeToString(response.value))
                        is Response.Error -> response
                    }
                }
            } else {
                // The caller gets a flow that emits one error item instead of an empty flow.
                flow {
                    emit(Response.Error.General(NotImplementedError(), "Error during request/response serialization in FlowableUseCase"))
                }
            }
        }
    } catch (e: Exception) {
        if (KmLogging.isLoggingError) {
            Log.log.errorApi("BaseFlowableUseCase.executeJson", e.stackTraceToString(), e)
        }
        flow { emit(Response.Error.General(e, e.message)) }
    }
}
