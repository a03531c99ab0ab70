/*
 * Routes named calls arriving on this channel to one of three history use cases held by the
 * interactor, and turns each use case's result into a JSON string response. Every branch follows
 * the same path: the JSON argument is decoded into the branch's request type, or a parameterless
 * use case is run when no argument is given. A success is then re-encoded as JSON, an error is
 * logged and passed through, and any other response becomes a general error. Exceptions other than
 * cancellation are caught per branch and returned as general errors rather than thrown to the
 * channel.
 */
package ru.mimeren.pro.flutter.channels.history

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import org.lighthousegames.logging.KmLogging
import ru.melritra.common.core.channels.BaseChannel
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.common.core.utils.Log
import ru.mimeren.pro.domain.entity.events.BaseEvent
import ru.mimeren.pro.domain.entity.geofence.Geofence
import ru.mimeren.pro.domain.entity.track.Track
import ru.mimeren.pro.domain.ineractors.history.HistoryInteractor
import ru.mimeren.pro.domain.ineractors.history.geofence.GetGeofenceRequest
import ru.mimeren.pro.domain.ineractors.history.load.LoadHistoryRequest
import ru.mimeren.pro.domain.ineractors.history.track.GetTrackRequest

class HistoryChannelHandler(override val interactor: HistoryInteractor) : BaseChannel<HistoryInteractor>() {
    // Returns null when the method name matches none of the history use cases.
    override suspend fun methodCall(method: String?, json: String?): Response<String>? {
        // The method string is compared against each use case's methodName in order, so the first
        // branch whose name matches handles the call.
        return when (method) {
            interactor.loadHistoryUseCase.methodName -> {
                val useCase = interactor.loadHistoryUseCase
                try {
                    val result = when {
                        // An empty string counts like null here, so a call with json "" skips
                        // decoding and falls through to the parameterless check.
                        !json.isNullOrEmpty() -> {
                            // Malformed JSON or a payload not matching LoadHistoryRequest makes
                            // decodeFromString throw. The catch block below turns that into a
                            // General error carrying the decoder's message.
                            useCase.execute(JsonProvider.format.decodeFromString<LoadHistoryRequest>(json))
                        }

                        // This is reached only without a JSON argument, and only a use case
                        // implementing the parameterless base type can run in that case.
                        useCase is BaseUseCaseWithoutParameters<*> -> {
                            useCase.execute()
                        }

                        else -> {
                            // This return leaves methodCall directly with a
                            // NotImplementedError-backed error, so the result mapping below is
                            // skipped.
                            return Response.Error.General(
                                exception = NotImplementedError(),
                                message = "Error during request/response serialization in UseCase ${useCase::class.simpleName}"
                            )
                        }
                    }
                    // On success the value is cast to a nullable event list and encoded, so a null
                    // list yields the JSON text null. A value of another type fails the cast, and
                    // the catch block converts that into a General error.
                    when (result) {
                        is Response.Success -> Response.Success(
                            JsonProvider.format.encodeToString<List<BaseEvent>?>(
                                result.value as List<BaseEvent>?
                            )
                        )

                        is Response.Error -> {
                            // Logging is gated on the error level being enabled, so when it is off
                            // the error response is still returned but nothing is written.
                            val log = Log.log
                            if (KmLogging.isLoggingError) {
                                // The tag differs between the request and the parameterless call paths
                                log.errorApi(
                                    if (json.isNullOrEmpty()) "executeJson" else "BaseUseCase.executeJson",
                                    result.exception.stackTraceToString(),
                                    result.exception
                                )
                            }
                            // The use case's own error object is returned unchanged, so the caller
                            // receives its original exception and subtype rather than a wrapped
                            // one.
                            result
                        }

                        else -> {
                            // This covers any Response variant that is neither Success nor Error,
                            // reported with the same serialization message as the
                            // missing-parameter case.
                            Response.Error.General(
                                exception = NotImplementedError(),
                                message = "Error during request/response serialization in UseCase ${useCase::class.simpleName}"
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Cancellation must propagate so the calling coroutine actually stops; without
                    // this rethrow the generic catch would swallow it and return an error response
                    // instead.
                    if (e is CancellationException) throw e
                    val log = Log.log
                    if (KmLogging.isLoggingError) {
                        log.errorApi("BaseUseCase.executeJson\"", e.stackTraceToString(), e)
                    }
                    // The error message is the exception's own message, which may be null for
                    // exceptions created without one.
                    return Response.Error.General(e, e.message)
                }
            }

            // This branch is structured like the history branch, but it decodes a GetTrackRequest
            // and encodes a single Track instead of an event list.
            interactor.getTrackUseCase.methodName -> {
                val useCase = interactor.getTrackUseCase
                try {
                    val result = when {
                        !json.isNullOrEmpty() -> {
                            useCase.execute(JsonProvider.format.decodeFromString<GetTrackRequest>(json))
                        }

                        useCase is BaseUseCaseWithoutParameters<*> -> {
                            useCase.execute()
                        }

                        else -> {
                            return Response.Error.General(
                                exception = NotImplementedError(),
                                message = "Error during request/response serialization in UseCase ${useCase::class.simpleName}"
                            )
                        }
                    }
                    // Track is cast as non-null, so a null success value throws here and ends up
                    // as a General error from the catch block rather than as JSON null.
                    when (result) {
                        is Response.Success -> Response.Success(
                            JsonProvider.format.encodeToString<Track>(
                                result.value as Track
                            )
                        )

                        is Response.Error -> {
                            val log = Log.log
                            if (KmLogging.isLoggingError) {
                                log.errorApi(
                                    if (json.isNullOrEmpty()) "executeJson" else "BaseUseCase.executeJson",
                                    result.exception.stackTraceToString(),
                                    result.exception
                                )
                            }
                            result
                        }

                        else -> {
                            Response.Error.General(
                                exception = NotImplementedError(),
                                message = "Error during request/response serialization in UseCase ${useCase::class.simpleName}"
                            )
                        }
                    }
                } catch (e: Exception) {
                    // The rethrow is repeated in every branch because each branch has its own try
                    // and catch.
                    if (e is CancellationException) throw e
                    val log = Log.log
                    if (KmLogging.isLoggingError) {
                        log.errorApi("BaseUseCase.executeJson\"", e.stackTraceToString(), e)
                    }
                    return Response.Error.General(e, e.message)
                }
            }

            // The geofence branch decodes a GetGeofenceRequest and, on success, encodes exactly
            // one Geofence.
            interactor.geoFenceUseCase.methodName -> {
                val useCase = interactor.geoFenceUseCase
                try {
                    val result = when {
                        !json.isNullOrEmpty() -> {
                            useCase.execute(JsonProvider.format.decodeFromString<GetGeofenceRequest>(json))
                        }

                        useCase is BaseUseCaseWithoutParameters<*> -> {
                            useCase.execute()
                        }

                        else -> {
                            return Response.Error.General(
                                exception = NotImplementedError(),
                                message = "Error during request/response serialization in UseCase ${useCase::class.simpleName}"
                            )
                        }
                    }
                    // As with Track, a null or differently typed value fails the non-null Geofence
                    // cast and is reported through the catch block.
                    when (result) {
                        is Response.Success -> Response.Success(
                            JsonProvider.format.encodeToString<Geofence>(
                                result.value as Geofence
                            )
                        )

                        is Response.Error -> {
                            val log = Log.log
                            if (KmLogging.isLoggingError) {
                                log.errorApi(
                                    if (json.isNullOrEmpty()) "executeJson" else "BaseUseCase.executeJson",
                                    result.exception.stackTraceToString(),
                                    result.exception
                                )
                            }
                            result
                        }

                        else -> {
                            Response.Error.General(
                                exception = NotImplementedError(),
                                message = "Error during request/response serialization in UseCase ${useCase::class.simpleName}"
                            )
                        }
                    }
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    val log = Log.log
                    if (KmLogging.isLoggingError) {
                        log.errorApi("BaseUseCase.executeJson\"", e.stackTraceToString(), e)
                    }
                    // Returning from inside the catch ends methodCall for this branch, so the
                    // final else producing null is never reached once a name has matched.
                    return Response.Error.General(e, e.message)
                }
            }

            else -> null
        }
    }
}
