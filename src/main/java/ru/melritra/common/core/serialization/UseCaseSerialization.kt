/*
 * Runs use cases from JSON and answers in JSON, always through the shared JsonProvider.format
 * instance. execute decodes a request of type R and runs the use case; executeJson runs a use case
 * that takes no request. Both then check each error response for a polymorphic Throwable
 * serializer, replace an unregistered exception with a UseCaseErrorException in the same error
 * category, and encode the result as Response<T>. Any Exception raised along the way, except
 * cancellation, becomes an encoded Response<Unit> General error. The remaining helpers encode or
 * decode any reified type with the same format.
 */
package ru.melritra.common.core.serialization

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.coroutines.cancellation.CancellationException
import kotlin.reflect.KClass
import org.lighthousegames.logging.KmLogging
import ru.melritra.common.core.exceptions.UseCaseErrorException
import ru.melritra.common.core.exceptions.UseCaseSerializationException
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.common.core.usecase.Request
import ru.melritra.common.core.utils.Log

// Exceptions without a registered polymorphic serializer are replaced by UseCaseErrorException
suspend inline fun <reified R : Request, reified T> BaseUseCase<R, T>.execute(
    json: String,
): String {
    // Decoding, executing and encoding all sit inside one try, so a failure in any of them ends in
    // the fallback response built in the catch block instead of reaching the caller.
    return try {
        // The serializer is looked up in the format's own serializers module by the reified R;
        // malformed JSON or a missing required field throws here and goes to the catch block.
        val request =
            JsonProvider.format.decodeFromString(
                deserializer = JsonProvider.format.serializersModule.serializer<R>(),
                string = json,
            )
        // Calls the use case's execute overload with the decoded request. Each error subtype is
        // rebuilt so that its exception can be encoded, keeping the subtype and its message, while
        // Success passes through untouched.
        val response = when (val response = execute(request)) {
            is Response.Error.Network -> {
                val throwable = response.exception
                // getPolymorphic returns null when the module has no subclass serializer for this
                // exception's runtime class under Throwable; only then is the exception replaced.
                // Example: Network(IllegalStateException("timeout"), "m") with no registration
                // becomes Network(UseCaseErrorException(className = the qualified name of
                // IllegalStateException, message = "timeout", stackTrace = its trace text), "m").
                if (JsonProvider.format.serializersModule.getPolymorphic(
                        Throwable::class,
                        throwable,
                    ) == null
                ) {
                    val log = Log.log
                    // Building the stack trace string for the log is skipped when error logging is
                    // off; the trace is still captured below for the replacement exception.
                    if (KmLogging.isLoggingError) {
                        log.errorApi("UseCaseErrorException", throwable.stackTraceToString(), throwable)
                    }
                    // qualifiedName is null for anonymous and local classes, which gives an empty
                    // className. The message stays null when the original has none, unlike
                    // ThrowableSerializer, which writes an empty string.
                    val useCaseError =
                        UseCaseErrorException(
                            className = throwable::class.qualifiedName ?: "",
                            message = throwable.message,
                            stackTrace = throwable.stackTraceToString(),
                        )
                    Response.Error.Network(
                        exception = useCaseError,
                        message = response.message,
                    )
                } else {
                    // A registered exception is carried over as the same instance, so the encoder
                    // can write it with its own polymorphic serializer.
                    Response.Error.Network(
                        exception = throwable,
                        message = response.message,
                    )
                }
            }
            is Response.Error.Bluetooth -> {
                // Same replacement rule as the Network branch; the Bluetooth category and message
                // are kept.
                val throwable = response.exception
                if (JsonProvider.format.serializersModule.getPolymorphic(
                        Throwable::class,
                        throwable,
                    ) == null
                ) {
                    val log = Log.log
                    if (KmLogging.isLoggingError) {
                        log.errorApi("UseCaseErrorException", throwable.stackTraceToString(), throwable)
                    }
                    val useCaseError =
                        UseCaseErrorException(
                            className = throwable::class.qualifiedName ?: "",
                            message = throwable.message,
                            stackTrace = throwable.stackTraceToString(),
                        )
                    Response.Error.Bluetooth(
                        exception = useCaseError,
                        message = response.message,
                    )
                } else {
                    Response.Error.Bluetooth(
                        exception = throwable,
                        message = response.message,
                    )
                }
            }
            is Response.Error.Wifi -> {
                // Same replacement rule as the Network branch, for the Wifi category.
                val throwable = response.exception
                if (JsonProvider.format.serializersModule.getPolymorphic(
                        Throwable::class,
                        throwable,
                    ) == null
                ) {
                    val log = Log.log
                    if (KmLogging.isLoggingError) {
                        log.errorApi("UseCaseErrorException", throwable.stackTraceToString(), throwable)
                    }
                    val useCaseError =
                        UseCaseErrorException(
                            className = throwable::class.qualifiedName ?: "",
                            message = throwable.message,
                            stackTrace = throwable.stackTraceToString(),
                        )
                    Response.Error.Wifi(
                        exception = useCaseError,
                        message = response.message,
                    )
                } else {
                    Response.Error.Wifi(
                        exception = throwable,
                        message = response.message,
                    )
                }
            }
            is Response.Error.General -> {
                // Same replacement rule again; a General error stays General with its original
                // message.
                val throwable = response.exception
                if (JsonProvider.format.serializersModule.getPolymorphic(
                        Throwable::class,
                        throwable,
                    ) == null
                ) {
                    val log = Log.log
                    if (KmLogging.isLoggingError) {
                        log.errorApi("UseCaseErrorException", throwable.stackTraceToString(), throwable)
                    }
                    val useCaseError =
                        UseCaseErrorException(
                            className = throwable::class.qualifiedName ?: "",
                            message = throwable.message,
                            stackTrace = throwable.stackTraceToString(),
                        )
                    Response.Error.General(
                        exception = useCaseError,
                        message = response.message,
                    )
                } else {
                    Response.Error.General(
                        exception = throwable,
                        message = response.message,
                    )
                }
            }
            is Response.Success -> response
        }
        // Encodes with Response<T> for the use case's reified T. If T has no serializer the module
        // can find, this call throws and the catch block answers instead.
        JsonProvider.format.encodeToString(
            serializer = JsonProvider.format.serializersModule.serializer<Response<T>>(),
            value = response,
        )
    } catch (throwable: Exception) {
        // CancellationException extends Exception, so it is rethrown first; coroutine cancellation
        // then propagates instead of being turned into an error response.
        if (throwable is CancellationException) throw throwable
        val log = Log.log
        // The log tag names executeJson even in this function, so log lines from both functions
        // share it.
        if (KmLogging.isLoggingError) {
            log.errorApi("BaseUseCase.executeJson", throwable.stackTraceToString(), throwable)
        }
        // The fallback is typed Response<Unit> because no value of T exists at this point. It
        // keeps the original exception as cause and names the use case by its simple class name,
        // which prints as "null" for anonymous classes.
        val response: Response<Unit> =
            Response.Error.General(
                exception =
                UseCaseSerializationException(
                    cause = throwable,
                    message = throwable.message,
                ),
                message = "Error during request/response serialization in UseCase ${this::class.simpleName}",
            )
        // This encoding is not guarded: if it throws, the exception leaves the function.
        JsonProvider.format.encodeToString(
            serializer = JsonProvider.format.serializersModule.serializer<Response<Unit>>(),
            value = response,
        )
    }
}

/**
 * Mirrors execute(json) for use cases that take no request. Because nothing is decoded, the catch
 * block only sees failures from execute() itself or from encoding.
 */
suspend inline fun <reified T> BaseUseCaseWithoutParameters<T>.executeJson(): String {
    return try {
        // Same per-category replacement as in execute(json). Each error whose exception lacks a
        // polymorphic Throwable serializer gets a UseCaseErrorException with the qualified class
        // name, message and stack trace text; Success is kept.
        val response = when (val response = execute()) {
            is Response.Error.Network -> {
                val throwable = response.exception
                if (JsonProvider.format.serializersModule.getPolymorphic(
                        Throwable::class,
                        throwable,
                    ) == null
                ) {
                    val log = Log.log
                    if (KmLogging.isLoggingError) {
                        log.errorApi("UseCaseErrorException", throwable.stackTraceToString(), throwable)
                    }
                    val useCaseError =
                        UseCaseErrorException(
                            className = throwable::class.qualifiedName ?: "",
                            message = throwable.message,
                            stackTrace = throwable.stackTraceToString(),
                        )
                    Response.Error.Network(
                        exception = useCaseError,
                        message = response.message,
                    )
                } else {
                    Response.Error.Network(
                        exception = throwable,
                        message = response.message,
                    )
                }
            }
            is Response.Error.Bluetooth -> {
                val throwable = response.exception
                if (JsonProvider.format.serializersModule.getPolymorphic(
                        Throwable::class,
                        throwable,
                    ) == null
                ) {
                    val log = Log.log
                    if (KmLogging.isLoggingError) {
                        log.errorApi("UseCaseErrorException", throwable.stackTraceToString(), throwable)
                    }
                    val useCaseError =
                        UseCaseErrorException(
                            className = throwable::class.qualifiedName ?: "",
                            message = throwable.message,
                            stackTrace = throwable.stackTraceToString(),
                        )
                    Response.Error.Bluetooth(
                        exception = useCaseError,
                        message = response.message,
                    )
                } else {
                    Response.Error.Bluetooth(
                        exception = throwable,
                        message = response.message,
                    )
                }
            }
            is Response.Error.Wifi -> {
                val throwable = response.exception
                if (JsonProvider.format.serializersModule.getPolymorphic(
                        Throwable::class,
                        throwable,
                    ) == null
                ) {
                    val log = Log.log
                    if (KmLogging.isLoggingError) {
                        log.errorApi("UseCaseErrorException", throwable.stackTraceToString(), throwable)
                    }
                    val useCaseError =
                        UseCaseErrorException(
                            className = throwable::class.qualifiedName ?: "",
                            message = throwable.message,
                            stackTrace = throwable.stackTraceToString(),
                        )
                    Response.Error.Wifi(
                        exception = useCaseError,
                        message = response.message,
                    )
                } else {
                    Response.Error.Wifi(
                        exception = throwable,
                        message = response.message,
                    )
                }
            }
            is Response.Error.General -> {
                val throwable = response.exception
                if (JsonProvider.format.serializersModule.getPolymorphic(
                        Throwable::class,
                        throwable,
                    ) == null
                ) {
                    val log = Log.log
                    if (KmLogging.isLoggingError) {
                        log.errorApi("UseCaseErrorException", throwable.stackTraceToString(), throwable)
                    }
                    val useCaseError =
                        UseCaseErrorException(
                            className = throwable::class.qualifiedName ?: "",
                            message = throwable.message,
                            stackTrace = throwable.stackTraceToString(),
                        )
                    Response.Error.General(
                        exception = useCaseError,
                        message = response.message,
                    )
                } else {
                    Response.Error.General(
                        exception = throwable,
                        message = response.message,
                    )
                }
            }
            is Response.Success -> response
        }
        // The reified T of the use case picks the response serializer, exactly as in
        // execute(json).
        JsonProvider.format.encodeToString(
            serializer = JsonProvider.format.serializersModule.serializer<Response<T>>(),
            value = response,
        )
    } catch (throwable: Exception) {
        // Rethrown for the same reason as in execute(json); apart from the log tag, the rest of
        // this block builds the same fallback.
        if (throwable is CancellationException) throw throwable
        val log = Log.log
        if (KmLogging.isLoggingError) {
            log.errorApi("BaseUseCaseWithoutParameters.executeJson", throwable.stackTraceToString(), throwable)
        }
        val response: Response<Unit> =
            Response.Error.General(
                exception =
                UseCaseSerializationException(
                    cause = throwable,
                    message = throwable.message,
                ),
                message = "Error during request/response serialization in UseCase ${this::class.simpleName}",
            )
        JsonProvider.format.encodeToString(
            serializer = JsonProvider.format.serializersModule.serializer<Response<Unit>>(),
            value = response,
        )
    }
}

/**
 * The serializer comes from the static type T inferred at the call site, not from the runtime
 * class, so a value held as a supertype is encoded with that supertype's serializer. A type with
 * no serializer throws.
 */
inline fun <reified T> T.toJsonString(): String =
    JsonProvider.format.encodeToString(
        JsonProvider.format.serializersModule.serializer<T>(),
        this,
    )

/**
 * Inverse of toJsonString, using the same format and module. The target type must be stated or
 * inferred, and invalid JSON or a type mismatch throws.
 */
inline fun <reified T> String.decodeJson(): T =
    JsonProvider.format.decodeFromString(JsonProvider.format.serializersModule.serializer<T>(), this)

@PublishedApi
internal fun <T : Any> Json.hasPolymorphicSerializer(baseClass: KClass<in T>, value: T): Boolean =
    this.serializersModule.getPolymorphic(baseClass, value) != null

/**
 * UseCaseErrorException under the name that this package passes its stack trace by; the text is
 * kept as the exception's actualStackTrace.
 */
@PublishedApi
internal fun UseCaseErrorException(
    className: String,
    message: String? = null,
    stackTrace: String,
) = UseCaseErrorException(className = className, message = message, actualStackTrace = stackTrace)
