/*
 * Routes alarm-settings channel calls to one of two use cases from the interactor, chosen by
 * matching the incoming method name against each use case's method name. A non-empty JSON argument
 * is decoded into that use case's request type. Otherwise a parameterless use case runs with no
 * input. A successful result is encoded back into a JSON string. An error response is logged when
 * error logging is enabled and then returned unchanged. Names that match neither use case produce
 * null.
 */
package ru.mimeren.pro.flutter.channels.settings

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import org.lighthousegames.logging.KmLogging
import ru.melritra.common.core.usecase.BaseUseCase
import ru.melritra.common.core.channels.BaseChannel
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.common.core.utils.Log
import ru.mimeren.pro.domain.entity.settings.AlarmSettings
import ru.mimeren.pro.flutter.domain.interactors.settings.MixedSettingsInteractor
import ru.mimeren.pro.flutter.domain.interactors.settings.alarm.save.MixedSaveAlarmSettingsRequest

class MixedSettingsChannelHandler(
    override val interactor: MixedSettingsInteractor,
) : BaseChannel<MixedSettingsInteractor>() {

    /**
     * Returns null only when the method matches no use case; each matched branch returns a
     * non-null Response on every path, including thrown exceptions.
     */
    override suspend fun methodCall(
        method: String?,
        json: String?,
    ): Response<String>? {
        val isLoad = method == interactor.loadAlarmSettingsUseCase().getMethodName()
        // The save name is checked only when the load name did not match, so if both use cases
        // reported the same name, load would win.
        val isSave = if (!isLoad) method == interactor.saveAlarmSettingsUseCase().getMethodName() else false

        when {
            isLoad -> {
                val useCase = interactor.loadAlarmSettingsUseCase()
                try {
                    // An empty string is treated like null. If the use case also cannot run
                    // without parameters, resultResponse stays null and control falls through to
                    // the General error below.
                    val resultResponse: Response<*>? = if (!json.isNullOrEmpty()) {
                        useCase.execute(JsonProvider.format.decodeFromString<EmptyRequest>(json))
                    } else if (useCase is BaseUseCaseWithoutParameters<*>) {
                        useCase.execute()
                    } else {
                        null
                    }

                    when (resultResponse) {
                        is Response.Success -> {
                            val value = resultResponse.value
                            // If the success value is not AlarmSettings, the cast throws
                            // ClassCastException, which the catch below turns into a General error
                            // response.
                            val res = JsonProvider.format.encodeToString<AlarmSettings>(value as AlarmSettings)
                            return Response.Success(res)
                        }
                        is Response.Error -> {
                            // Requests decoded from JSON and parameterless ones log under different tags
                            val tag = if (json.isNullOrEmpty()) "BaseUseCase.executeJson" else "executeJson"
                            val exception = resultResponse.exception
                            val log = Log.log
                            if (KmLogging.isLoggingError) {
                                log.errorApi(tag, resultResponse.exception.stackTraceToString(), exception)
                            }
                            return resultResponse
                        }
                        else -> {}
                    }
                } catch (e: Exception) {
                    // Cancellation is rethrown so coroutine cancellation keeps propagating instead
                    // of being reported as an ordinary error response.
                    if (e is CancellationException) throw e
                    val log = Log.log
                    if (KmLogging.isLoggingError) {
                        log.errorApi("BaseUseCase.executeJson\"", e.stackTraceToString(), e)
                    }
                    // Decoding failures, such as malformed JSON, land here as well as exceptions
                    // thrown by the use case itself.
                    return Response.Error.General(e, e.message)
                }
                // Reached when no response was produced (null) or when the response is neither
                // Success nor Error.
                return Response.Error.General(
                    NotImplementedError(),
                    "Error during request/response serialization in UseCase ${useCase::class.simpleName}"
                )
            }
            // Mirrors the load branch, but decodes MixedSaveAlarmSettingsRequest and expects a
            // Unit success value.
            isSave -> {
                val useCase = interactor.saveAlarmSettingsUseCase()
                try {
                    val resultResponse: Response<*>? = if (!json.isNullOrEmpty()) {
                        useCase.execute(JsonProvider.format.decodeFromString<MixedSaveAlarmSettingsRequest>(json))
                    } else if (useCase is BaseUseCaseWithoutParameters<*>) {
                        useCase.execute()
                    } else {
                        null
                    }

                    when (resultResponse) {
                        is Response.Success -> {
                            val value = resultResponse.value
                            // A non-Unit success value fails this cast and is converted to a
                            // General error by the catch below.
                            val res = JsonProvider.format.encodeToString<Unit>(value as Unit)
                            return Response.Success(res)
                        }
                        is Response.Error -> {
                            // Requests decoded from JSON and parameterless ones log under different tags
                            val tag = if (json.isNullOrEmpty()) "BaseUseCase.executeJson" else "executeJson"
                            val exception = resultResponse.exception
                            val log = Log.log
                            if (KmLogging.isLoggingError) {
                                log.errorApi(tag, resultResponse.exception.stackTraceToString(), exception)
                            }
                            return resultResponse
                        }
                        else -> {}
                    }
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    val log = Log.log
                    if (KmLogging.isLoggingError) {
                        log.errorApi("BaseUseCase.executeJson\"", e.stackTraceToString(), e)
                    }
                    // The exception message may be null, so the error can carry no text.
                    return Response.Error.General(e, e.message)
                }
                // As in the load branch, this is reached when the use case needs parameters but
                // the JSON was null or empty, or when the response type was unexpected.
                return Response.Error.General(
                    NotImplementedError(),
                    "Error during request/response serialization in UseCase ${useCase::class.simpleName}"
                )
            }
        }
        // The caller receives null for any method this handler does not serve, including a null
        // method name.
        return null
    }
}

/**
 * The use case's channel method name, in the call form that the handler uses.
 */
private fun BaseUseCase<*, *>.getMethodName(): String = methodName
