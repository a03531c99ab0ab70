/*
 * Routes method calls arriving over a channel to the two alarm-settings use cases held by the
 * interactor, turning JSON strings into typed requests and typed results back into JSON strings.
 * methodCall matches the method name against each use case's methodName, decodes the body with the
 * shared JsonProvider format, runs the use case and re-encodes a success value, while error
 * responses are logged and passed back unchanged. Both branches share one shape: a non-empty body
 * is decoded and passed in, an empty or null body is accepted only for a parameterless use case,
 * and anything else becomes a general error. Method names matching neither use case yield null.
 */
package ru.mimeren.pro.flutter.channels.settings

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import org.lighthousegames.logging.KmLogging
import ru.melritra.common.core.channels.BaseChannel
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.common.core.utils.Log
import ru.mimeren.pro.domain.entity.settings.AlarmSettings
import ru.mimeren.pro.domain.ineractors.settings.SettingsInteractor
import ru.mimeren.pro.domain.ineractors.settings.alarm.load.LoadAlarmSettingsRequest
import ru.mimeren.pro.domain.ineractors.settings.alarm.save.SaveAlarmSettingsRequest

/**
 * Overrides the base channel's interactor property; methodCall reads only its
 * loadAlarmSettingsUseCase and saveAlarmSettingsUseCase.
 */
class SettingsChannelHandler(override val interactor: SettingsInteractor) :
    BaseChannel<SettingsInteractor>() {

    /**
     * Every Exception thrown inside a branch becomes a Response.Error.General except
     * CancellationException, which is rethrown; null is returned when method matches no use case
     * name.
     */
    override suspend fun methodCall(method: String?, json: String?): Response<String>? {
        // Branches are tried in order, so if both use cases ever shared a methodName only the load
        // branch would run.
        return when (method) {
            interactor.loadAlarmSettingsUseCase.methodName -> {
                val useCase = interactor.loadAlarmSettingsUseCase
                try {
                    // An empty body is only valid for use cases that take no parameters
                    if (!json.isNullOrEmpty()) {
                        // Malformed or mismatched JSON throws here, and the catch below returns it
                        // as a general error carrying the exception's message.
                        val body = JsonProvider.format.decodeFromString<LoadAlarmSettingsRequest>(json)
                        // The else arm covers any Response subtype other than Success and Error,
                        // mapping it to a general error built on NotImplementedError.
                        when (val response = useCase.execute(body)) {
                            is Response.Success -> Response.Success(
                                JsonProvider.format.encodeToString<AlarmSettings>(response.value),
                            )

                            is Response.Error -> {
                                // The stack trace string is only built when error logging is
                                // enabled.
                                if (KmLogging.isLoggingError) {
                                    Log.log.errorApi(
                                        "executeJson",
                                        response.exception.stackTraceToString().toString(),
                                        response.exception,
                                    )
                                }
                                // The use case's own error response is returned unwrapped, so the
                                // caller sees its original exception.
                                response
                            }

                            else -> Response.Error.General(
                                NotImplementedError(),
                                "Error during request/response serialization in UseCase ${useCase::class.simpleName}",
                            )
                        }
                    } else if (useCase is BaseUseCaseWithoutParameters<*>) {
                        // The cast is unchecked because the parameterless execute is reached
                        // through a star-projected type; the success value is assumed to be
                        // AlarmSettings, and a different type would throw when encoded, landing in
                        // the generic catch.
                        @Suppress("UNCHECKED_CAST")
                        when (val response = useCase.execute() as Response<AlarmSettings>) {
                            is Response.Success -> Response.Success(
                                JsonProvider.format.encodeToString<AlarmSettings>(response.value),
                            )

                            is Response.Error -> {
                                if (KmLogging.isLoggingError) {
                                    Log.log.errorApi(
                                        "BaseUseCase.executeJson",
                                        response.exception.stackTraceToString().toString(),
                                        response.exception,
                                    )
                                }
                                response
                            }

                            else -> Response.Error.General(
                                NotImplementedError(),
                                "Error during request/response serialization in UseCase ${useCase::class.simpleName}",
                            )
                        }
                    } else {
                        // Reached when the body is null or empty and the use case needs
                        // parameters; nothing is executed.
                        Response.Error.General(
                            NotImplementedError(),
                            "Error during request/response serialization in UseCase ${useCase::class.simpleName}",
                        )
                    }
                } catch (ex: CancellationException) {
                    // Rethrown so coroutine cancellation propagates; CancellationException is an
                    // Exception, so the generic catch below would otherwise turn it into an error
                    // response.
                    throw ex
                } catch (ex: Exception) {
                    // Decoding, execution and encoding failures all end up here.
                    if (KmLogging.isLoggingError) {
                        Log.log.errorApi("BaseUseCase.executeJson\"", ex.stackTraceToString(), ex)
                    }
                    // The exception message may be null and is passed through as the error text.
                    Response.Error.General(
                        ex, ex.message
                    )
                }
            }

            // Mirrors the load branch, with SaveAlarmSettingsRequest as input and Unit as the
            // success value.
            interactor.saveAlarmSettingsUseCase.methodName -> {
                val useCase = interactor.saveAlarmSettingsUseCase
                try {
                    // An empty body is only valid for use cases that take no parameters
                    if (!json.isNullOrEmpty()) {
                        val body = JsonProvider.format.decodeFromString<SaveAlarmSettingsRequest>(json)
                        // A successful save still has its Unit value encoded, so the result keeps
                        // the Response<String> shape the channel returns.
                        when (val response = useCase.execute(body)) {
                            is Response.Success -> Response.Success(
                                JsonProvider.format.encodeToString<Unit>(response.value),
                            )

                            is Response.Error -> {
                                if (KmLogging.isLoggingError) {
                                    Log.log.errorApi(
                                        "executeJson",
                                        response.exception.stackTraceToString().toString(),
                                        response.exception,
                                    )
                                }
                                response
                            }

                            else -> Response.Error.General(
                                NotImplementedError(),
                                "Error during request/response serialization in UseCase ${useCase::class.simpleName}",
                            )
                        }
                    } else if (useCase is BaseUseCaseWithoutParameters<*>) {
                        // The unchecked cast to Response<Unit> matches the Unit encoding in the
                        // success arm below.
                        @Suppress("UNCHECKED_CAST")
                        when (val response = useCase.execute() as Response<Unit>) {
                            is Response.Success -> Response.Success(
                                JsonProvider.format.encodeToString<Unit>(response.value),
                            )

                            is Response.Error -> {
                                if (KmLogging.isLoggingError) {
                                    Log.log.errorApi(
                                        "BaseUseCase.executeJson",
                                        response.exception.stackTraceToString().toString(),
                                        response.exception,
                                    )
                                }
                                response
                            }

                            else -> Response.Error.General(
                                NotImplementedError(),
                                "Error during request/response serialization in UseCase ${useCase::class.simpleName}",
                            )
                        }
                    } else {
                        // Reached when the body is null or empty and the save use case needs
                        // parameters; nothing is executed.
                        Response.Error.General(
                            NotImplementedError(),
                            "Error during request/response serialization in UseCase ${useCase::class.simpleName}",
                        )
                    }
                } catch (ex: CancellationException) {
                    // Rethrown so cancellation is not converted into an error response by the
                    // catch below.
                    throw ex
                } catch (ex: Exception) {
                    if (KmLogging.isLoggingError) {
                        Log.log.errorApi("BaseUseCase.executeJson\"", ex.stackTraceToString(), ex)
                    }
                    // Any other failure, such as a body that does not decode as
                    // SaveAlarmSettingsRequest, is reported with the exception and its message.
                    Response.Error.General(
                        ex, ex.message
                    )
                }
            }

            else -> null
        }
    }
}
