/*
 * Routes channel method calls by name to one of two alarm-device use cases on the interactor,
 * decoding the optional JSON argument with the shared JsonProvider format. Each branch runs the
 * use case with the decoded request. When no JSON is given, it runs without parameters if the use
 * case supports that. Results become string Responses, failures are logged when error logging is
 * on and returned as general errors, and unrecognised method names yield null.
 */
package ru.mimeren.pro.flutter.channels.bluetooth

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.serializer
import org.lighthousegames.logging.KmLogging
import ru.melritra.common.core.channels.BaseChannel
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.melritra.common.core.usecase.BaseUseCase
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.common.core.utils.Log
import ru.melritra.devices.interactors.alarmDeviceInteractor.AlarmDeviceInteractor
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.PreviousEventsRequest

internal class BluetoothAlarmDeviceChannelHandler(
    override val interactor: AlarmDeviceInteractor,
): BaseChannel<AlarmDeviceInteractor>() {

    /**
     * Methods are matched against the use cases' methodName values at call time, so the first
     * branch wins if two names are equal.
     */
    override suspend fun methodCall(method: String?, json: String?): Response<String>? {
        when(method) {
            interactor.requestPreviousEventsUseCase.methodName -> {
                // The unchecked cast fixes the type that decodeFromString infers, so the JSON must
                // have the shape of PreviousEventsRequest.
                val buc = interactor.requestPreviousEventsUseCase as BaseUseCase<PreviousEventsRequest, Unit>
                try {
                    if (!json.isNullOrEmpty()) {
                        val result = buc.execute(JsonProvider.format.decodeFromString(json))
                        return result.toResponse(buc, "executeJson")
                    }
                    // Both null and empty json reach this point: the use case runs without
                    // parameters when it supports that, and otherwise a not-implemented error is
                    // returned.
                    if(buc is BaseUseCaseWithoutParameters<*>)
                        return buc.execute().toResponse(buc, "BaseUseCase.executeJson")
                    else
                        return notImplemented(buc)
                }
                catch (ex: Exception) { return ex.generalError("BaseUseCase.executeJson\"") }
            }
            interactor.exitProgramModeUseCase.methodName -> {
                // Here decoding targets EmptyRequest, so a non-empty json is still decoded before
                // execute is called.
                val buc = interactor.exitProgramModeUseCase as BaseUseCase<EmptyRequest, Unit>
                try {
                    if (!json.isNullOrEmpty()) {
                        val result = buc.execute(JsonProvider.format.decodeFromString(json))
                        return result.toResponse(buc, "executeJson")
                    }
                    if(buc is BaseUseCaseWithoutParameters<*>)
                        return buc.execute().toResponse(buc, "BaseUseCase.executeJson")
                    else
                        return notImplemented(buc)
                }
                catch (ex: Exception) { return ex.generalError("BaseUseCase.executeJson\"") }
            }
            else -> return null
        }
    }

    // Both use cases answer with Unit, so the success value is encoded with the Unit serializer
    private fun Response<*>.toResponse(buc: BaseUseCase<*, *>, tag: String): Response<String> {
        when (val it = this) {
            is Response.Success<*> -> {
                // Unit is encoded with its serializer, so every success carries the same fixed
                // JSON text.
                val resultJson = JsonProvider.format.encodeToString(
                    JsonProvider.format.serializersModule.serializer<Unit>(), it.value as Unit
                )
                return Response.Success<String>(resultJson)
            }
            is Response.Error -> {
                if(KmLogging.isLoggingError)
                    Log.log.errorApi(tag = tag, it.exception.stackTraceToString(), it.exception)

                // After logging, the error is passed through unchanged.
                return it
            }
            else -> {
                // Any other Response subtype is reported as unsupported for this use case.
                return notImplemented(buc)
            }
        }
    }

    private fun Exception.generalError(tag: String): Response<String>{
        // Rethrowing cancellation lets coroutine cancellation propagate instead of becoming an
        // error response.
        if (this is CancellationException) throw this
        if(KmLogging.isLoggingError)
            Log.log.errorApi(tag = tag, stackTraceToString(), this)

        return Response.Error.General(this, message)
    }

    private fun notImplemented(buc: BaseUseCase<*, *>): Response<String>{
        // The message names the use case's class so the failing branch can be identified.
        return Response.Error.General(NotImplementedError(),
            "Error during request/response serialization in UseCase ${buc::class.simpleName}")
    }

}
