/*
 * Routes a platform channel call to the strings use case of ResourcesInteractor. When the method
 * name matches, it decodes an optional JSON GetStringsRequest and runs the use case with that
 * request, or without one if the use case takes no parameters. A successful map result is
 * re-encoded as a JSON string. Use case errors are logged and passed back unchanged, other
 * exceptions become a general error, and coroutine cancellation is rethrown.
 */
package ru.mimeren.pro.flutter.channels.resources

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import org.lighthousegames.logging.KmLogging
import ru.melritra.common.core.channels.BaseChannel
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.common.core.utils.Log
import ru.mimeren.pro.domain.ineractors.resources.ResourcesInteractor
import ru.mimeren.pro.domain.ineractors.resources.strings.GetStringsRequest

class ResourcesChannelHandler(override val interactor: ResourcesInteractor) : BaseChannel<ResourcesInteractor>() {

    /**
     * Returning null for any other method name lets the caller tell an unhandled method apart from
     * a failed one.
     */
    override suspend fun methodCall(method: String?, json: String?): Response<String>? {
        return when (method) {
            interactor.getStringsUseCase.methodName -> {

                val useCase = interactor.getStringsUseCase

                try {
                    // Tag used when logging an error response, depends on how the use case was invoked
                    val logTag: String
                    // Non-empty JSON takes priority; a null or empty string falls through to the
                    // parameterless branch.
                    val useCaseResponse = if (!json.isNullOrEmpty()) {
                        val request = JsonProvider.format.decodeFromString<GetStringsRequest>(json)
                        logTag = "executeJson"
                        useCase.execute(request)
                    } else if (useCase is BaseUseCaseWithoutParameters<*>) {
                        logTag = "BaseUseCase.executeJson"
                        useCase.execute()
                    } else {
                        // No JSON was given and the use case needs a request, so an error is
                        // returned without running it.
                        val exception = NotImplementedError()
                        return Response.Error.General(exception, "Error during request/response serialization in UseCase ${useCase::class.simpleName}")
                    }

                    when (useCaseResponse) {
                        is Response.Success -> {
                            val value = useCaseResponse.value
                            // The success value is cast to a map before encoding; a non-map value
                            // throws here and is turned into a general error by the catch below.
                            val parseResult = JsonProvider.format.encodeToString<Map<String, String>>(value as Map<String, String>)

                            return Response.Success(parseResult)
                        }

                        is Response.Error -> {
                            val exception = useCaseResponse.exception
                            // The log call only runs when error logging is enabled; the use case's
                            // own error response is returned either way.
                            if (KmLogging.isLoggingError) {
                                Log.log.errorApi(
                                    logTag,
                                    useCaseResponse.exception.stackTraceToString(),
                                    exception
                                )
                            }

                            return useCaseResponse
                        }

                        else -> {
                            // Any response that is neither Success nor Error is reported as a
                            // serialization error.
                            val exception = NotImplementedError()
                            return Response.Error.General(exception, "Error during request/response serialization in UseCase ${useCase::class.simpleName}")
                        }
                    }

                } catch (exception: Exception) {
                    // Cancellation is rethrown so that a cancelled coroutine is not reported as an
                    // ordinary error response.
                    if (exception is CancellationException) throw exception
                    if (KmLogging.isLoggingError) {
                        Log.log.errorApi("BaseUseCase.executeJson\"", exception.stackTraceToString(), exception)
                    }
                    // Malformed JSON from the decode step also ends here, with the exception's
                    // message as the error text.
                    return Response.Error.General(exception, exception.message)
                }
            }
            else -> null
        }
    }

}
