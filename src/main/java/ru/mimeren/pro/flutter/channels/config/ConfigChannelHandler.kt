/*
 * Routes channel method calls by name to one of two configuration use cases and returns a
 * JSON-encoded response. methodCall compares the name with each use case's methodName and hands
 * the match to executeJson. executeJson decodes the request with JsonProvider.format, runs the use
 * case, and has encode serialize the result. Failures while decoding or running become
 * Response.Error.General, and unrecognized method names yield null.
 */
package ru.mimeren.pro.flutter.channels.config

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.StringFormat
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import ru.melritra.common.core.channels.BaseChannel
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.melritra.common.core.usecase.BaseUseCase
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.common.core.usecase.Request
import ru.melritra.common.core.utils.Log
import ru.mimeren.pro.domain.ineractors.config.ConfigInteractor

class ConfigChannelHandler(
    override val interactor: ConfigInteractor
) : BaseChannel<ConfigInteractor>() {
    /**
     * The set use case is checked first, so if both shared a methodName, only the set branch would
     * run.
     */
    override suspend fun methodCall(method: String?, json: String?): Response<String>? = when {
        method == interactor.setConfigUseCase.methodName -> executeJson(
            useCase = interactor.setConfigUseCase,
            json = json,
            format = JsonProvider.format
        )
        method == interactor.getConfigUseCase.methodName -> executeJson(
            useCase = interactor.getConfigUseCase,
            json = json,
            format = JsonProvider.format
        )
        else -> null
    }

    /**
     * Decodes the request from [json] when it is present, otherwise runs the use case
     * without parameters, and encodes the result back to JSON.
     */
    private suspend inline fun <reified Req : Request, reified Res> executeJson(
        useCase: BaseUseCase<Req, Res>,
        json: String?,
        format: StringFormat
    ): Response<String> = try {
        // Non-empty json is decoded into the use case's request type, while an empty string takes
        // the same no-parameter path as null.
        if (!json.isNullOrEmpty()) {
            useCase.execute(format.decodeFromString<Req>(json))
                .encode(format, "executeJson", useCase)
        } else if (useCase is BaseUseCaseWithoutParameters<*>) {
            // The is-check cannot confirm the generic argument at runtime, so the cast takes Res
            // from the declared use case type.
            @Suppress("UNCHECKED_CAST")
            (useCase as BaseUseCaseWithoutParameters<Res>).execute()
                .encode(format, "BaseUseCase.executeJson", useCase)
        } else {
            // This branch runs when no json was sent and the use case needs parameters.
            serializationError(useCase)
        }
    } catch (e: Exception) {
        // Rethrowing lets coroutine cancellation propagate instead of becoming an error response.
        if (e is CancellationException) throw e
        Log.log.e(e, "BaseUseCase.executeJson\"") { e.stackTraceToString() }
        Response.Error.General(e, e.message)
    }

    /**
     * Success values are serialized with the reified Res type, and errors are logged and returned
     * unchanged. Any other Response variant becomes a serialization error.
     */
    private inline fun <reified Res> Response<Res>.encode(
        format: StringFormat,
        tag: String,
        useCase: Any
    ): Response<String> = when (this) {
        is Response.Success -> Response.Success(format.encodeToString(value))
        is Response.Error -> {
            Log.log.e(exception, tag) { exception.stackTraceToString() }
            this
        }
        else -> serializationError(useCase)
    }

    /**
     * The message carries the use case's simple class name, which shows which call failed.
     */
    private inline fun serializationError(useCase: Any): Response<String> = Response.Error.General(
        NotImplementedError(),
        "Error during request/response serialization in UseCase " + useCase::class.simpleName
    )
}
