/*
 * Routes one platform channel method to the device command use case and returns its result as a
 * JSON string response. methodCall checks the method name, decodes a command request from
 * non-empty JSON, or else runs the use case without parameters if it supports that. It then maps
 * the result through toStringResponse. Exceptions other than cancellation are logged and become
 * general errors, and a null outcome becomes a general error naming the use case class.
 */
package ru.mimeren.pro.flutter.channels.device

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import org.lighthousegames.logging.KmLogging
import ru.melritra.common.core.channels.BaseChannel
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.common.core.utils.Log
import ru.mimeren.pro.flutter.domain.interactors.device.MixedAlarmDeviceInteractor
import ru.mimeren.pro.flutter.domain.interactors.device.command.MixedDeviceCommandRequest

class MixedAlarmDeviceChannelHandler(
    override val interactor: MixedAlarmDeviceInteractor
) : BaseChannel<MixedAlarmDeviceInteractor>() {

    override suspend fun methodCall(method: String?, json: String?): Response<String>? {

        // A different method name yields null, not an error response.
        if (method != interactor.deviceCommandUseCase().methodName) return null

        val useCase = interactor.deviceCommandUseCase()
        // A null from this block (the else branch, or a result that is neither Success nor Error)
        // falls through to the elvis fallback below.
        return try {
            when {
                !json.isNullOrEmpty() -> {
                    val request = JsonProvider.format.decodeFromString<MixedDeviceCommandRequest>(json)
                    useCase.execute(request).toStringResponse("executeJson")
                }

                // Reached only when json is null or empty; the cast assumes the use case returns a
                // Unit response.
                useCase is BaseUseCaseWithoutParameters<*> ->
                    (useCase.execute() as Response<Unit>).toStringResponse("BaseUseCase.executeJson")

                else -> null
            }
        } catch (e: Exception) {
            // Rethrown so coroutine cancellation propagates instead of turning into an error
            // response.
            if (e is CancellationException) throw e
            logError("BaseUseCase.executeJson\"", e)
            Response.Error.General(e, e.message)
        } ?: Response.Error.General(
            NotImplementedError(),
            "Error during request/response serialization in UseCase ${useCase::class.simpleName}"
        )
    }

    // Serializes a successful result to JSON, logs and passes errors through, null for anything else.
    private fun Response<Unit>.toStringResponse(tag: String): Response<String>? =
        when (this) {
            is Response.Success -> Response.Success(JsonProvider.format.encodeToString<Unit>(value))

            is Response.Error -> {
                // The error is logged and then returned unchanged.
                logError(tag, exception)
                this
            }

            else -> null
        }

    private fun logError(tag: String, throwable: Throwable) {
        // Builds the stack trace string only when error logging is enabled.
        if (KmLogging.isLoggingError) {
            Log.log.errorApi(tag, throwable.stackTraceToString(), throwable)
        }
    }
}
