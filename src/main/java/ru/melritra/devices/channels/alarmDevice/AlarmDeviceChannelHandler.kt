/*
 * Dispatches a named call arriving on a channel to one use case of the AlarmDeviceInteractor and
 * returns its outcome as a Response<String> holding JSON. methodCall compares the incoming name
 * with each use case's methodName in a fixed order, and every branch follows the same path. A
 * non-empty payload is decoded into that use case's request type through decodeRequest and passed
 * to execute. An empty or null payload runs the parameterless execute when the use case supports
 * it, and otherwise yields the error from notImplemented. Successful values go through convert,
 * which encodes them with the shared JsonProvider format and logs and forwards error responses,
 * while thrown exceptions go through failed. The handler keeps no state besides the interactor.
 */
package ru.melritra.devices.channels.alarmDevice

import kotlin.NotImplementedError
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.StringFormat
import kotlinx.serialization.serializer
import org.lighthousegames.logging.KmLogging
import ru.melritra.common.core.channels.BaseChannel
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.melritra.common.core.usecase.BaseUseCase
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.common.core.usecase.Request
import ru.melritra.common.core.utils.Log
import ru.melritra.devices.domain.alarmDevice.bypass.CloneBypassState
import ru.melritra.devices.domain.alarmDevice.commands.ControlCommandResponse
import ru.melritra.devices.domain.alarmDevice.commands.SetProgramModeResponse
import ru.melritra.devices.domain.alarmDevice.information.AlarmDeviceInformation
import ru.melritra.devices.domain.alarmDevice.settings.AlarmDeviceSettings
import ru.melritra.devices.interactors.alarmDeviceInteractor.AlarmDeviceInteractor
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.SendControlCommandRequest
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.WriteAlarmDeviceSettingsRequest

class AlarmDeviceChannelHandler(
    alarmDeviceInteractor: AlarmDeviceInteractor
) : BaseChannel<AlarmDeviceInteractor>() {
    /**
     * Exposes the constructor argument through the property BaseChannel declares, so every branch
     * of methodCall reads its use case from this one instance at call time.
     */
    override val interactor: AlarmDeviceInteractor = alarmDeviceInteractor

    /**
     * Runs the use case whose method name matches [method], decoding [json] as its request
     * and encoding its result as JSON. Returns null when no use case matches.
     */
    override suspend fun methodCall(method: String?, json: String?): Response<String>? {
        // Branches are tried top to bottom and the first one whose methodName equals method is
        // taken. A method matching none of them, including null unless some methodName is null,
        // falls through to the final return null.
        if (method == interactor.connectUseCase.methodName) {
            // This cast fixes the request and result types that the reified helpers use to choose
            // serializers. Generic arguments are erased at runtime, so the cast itself checks only
            // that the object is a BaseUseCase.
            val usecase = interactor.connectUseCase as BaseUseCase<EmptyRequest, Unit>
            try {
                // isNullOrEmpty().not() is true only for a non-null string with at least one
                // character, which is why json as String below cannot fail. A whitespace-only
                // payload such as " " still counts as present and goes to the decoder.
                if (json.isNullOrEmpty().not()) {
                    // Even EmptyRequest is decoded from the text, so any payload sent must fit its
                    // serializer. Otherwise the decoder throws, and the catch below turns that
                    // into an error.
                    val request: EmptyRequest = decodeRequest(json as String)
                    val result: Response<Unit> = usecase.execute(request)
                    return result.convert("executeJson", usecase)
                } else if (usecase is BaseUseCaseWithoutParameters) {
                    val result: Response<Unit> = usecase.execute()
                    // This tag differs from the one on the decoded path, so a logged error shows
                    // which of the two execute calls produced it.
                    return result.convert("BaseUseCase.executeJson", usecase)
                } else {
                    // A use case that needs a request but received no payload gets a General error
                    // naming its class rather than a thrown exception.
                    return notImplemented(usecase)
                }
            } catch (e: Exception) {
                return e.failed()
            }
        } else if (method == interactor.disconnectUseCase.methodName) {
            val usecase = interactor.disconnectUseCase as BaseUseCase<EmptyRequest, Unit>
            try {
                if (json.isNullOrEmpty().not()) {
                    val request: EmptyRequest = decodeRequest(json as String)
                    val result: Response<Unit> = usecase.execute(request)
                    return result.convert("executeJson", usecase)
                } else if (usecase is BaseUseCaseWithoutParameters) {
                    val result: Response<Unit> = usecase.execute()
                    return result.convert("BaseUseCase.executeJson", usecase)
                } else {
                    return notImplemented(usecase)
                }
            } catch (e: Exception) {
                return e.failed()
            }
        } else if (method == interactor.setBluetoothModemBootModeUseCase.methodName) {
            val usecase = interactor.setBluetoothModemBootModeUseCase as BaseUseCase<EmptyRequest, Unit>
            try {
                if (json.isNullOrEmpty().not()) {
                    val request: EmptyRequest = decodeRequest(json as String)
                    val result: Response<Unit> = usecase.execute(request)
                    return result.convert("executeJson", usecase)
                } else if (usecase is BaseUseCaseWithoutParameters) {
                    val result: Response<Unit> = usecase.execute()
                    return result.convert("BaseUseCase.executeJson", usecase)
                } else {
                    return notImplemented(usecase)
                }
            } catch (e: Exception) {
                return e.failed()
            }
        } else if (method == interactor.setProgramModeUseCase.methodName) {
            // The result type here is SetProgramModeResponse, so convert encodes a success with
            // that class's serializer. The rest of the branch matches the others.
            val usecase = interactor.setProgramModeUseCase as BaseUseCase<EmptyRequest, SetProgramModeResponse>
            try {
                if (json.isNullOrEmpty().not()) {
                    val request: EmptyRequest = decodeRequest(json as String)
                    val result: Response<SetProgramModeResponse> = usecase.execute(request)
                    return result.convert("executeJson", usecase)
                } else if (usecase is BaseUseCaseWithoutParameters) {
                    val result: Response<SetProgramModeResponse> = usecase.execute()
                    return result.convert("BaseUseCase.executeJson", usecase)
                } else {
                    return notImplemented(usecase)
                }
            } catch (e: Exception) {
                return e.failed()
            }
        } else if (method == interactor.exitProgramModeUseCase.methodName) {
            val usecase = interactor.exitProgramModeUseCase as BaseUseCase<EmptyRequest, Unit>
            try {
                if (json.isNullOrEmpty().not()) {
                    val request: EmptyRequest = decodeRequest(json as String)
                    val result: Response<Unit> = usecase.execute(request)
                    return result.convert("executeJson", usecase)
                } else if (usecase is BaseUseCaseWithoutParameters) {
                    val result: Response<Unit> = usecase.execute()
                    return result.convert("BaseUseCase.executeJson", usecase)
                } else {
                    return notImplemented(usecase)
                }
            } catch (e: Exception) {
                return e.failed()
            }
        } else if (method == interactor.getAlarmDeviceInformationUseCase.methodName) {
            // The AlarmDeviceInformation type in the cast is what convert's reified parameter
            // sees. Because of erasure, the runtime class of the returned value is not checked at
            // this line.
            val usecase = interactor.getAlarmDeviceInformationUseCase as BaseUseCase<EmptyRequest, AlarmDeviceInformation>
            try {
                if (json.isNullOrEmpty().not()) {
                    val request: EmptyRequest = decodeRequest(json as String)
                    val result: Response<AlarmDeviceInformation> = usecase.execute(request)
                    return result.convert("executeJson", usecase)
                } else if (usecase is BaseUseCaseWithoutParameters) {
                    val result: Response<AlarmDeviceInformation> = usecase.execute()
                    return result.convert("BaseUseCase.executeJson", usecase)
                } else {
                    return notImplemented(usecase)
                }
            } catch (e: Exception) {
                return e.failed()
            }
        } else if (method == interactor.setAlarmDeviceBootModeUseCase.methodName) {
            val usecase = interactor.setAlarmDeviceBootModeUseCase as BaseUseCase<EmptyRequest, Unit>
            try {
                if (json.isNullOrEmpty().not()) {
                    val request: EmptyRequest = decodeRequest(json as String)
                    val result: Response<Unit> = usecase.execute(request)
                    return result.convert("executeJson", usecase)
                } else if (usecase is BaseUseCaseWithoutParameters) {
                    val result: Response<Unit> = usecase.execute()
                    return result.convert("BaseUseCase.executeJson", usecase)
                } else {
                    return notImplemented(usecase)
                }
            } catch (e: Exception) {
                return e.failed()
            }
        } else if (method == interactor.exitAlarmDeviceBootModeUseCase.methodName) {
            val usecase = interactor.exitAlarmDeviceBootModeUseCase as BaseUseCase<EmptyRequest, Unit>
            try {
                if (json.isNullOrEmpty().not()) {
                    val request: EmptyRequest = decodeRequest(json as String)
                    val result: Response<Unit> = usecase.execute(request)
                    return result.convert("executeJson", usecase)
                } else if (usecase is BaseUseCaseWithoutParameters) {
                    val result: Response<Unit> = usecase.execute()
                    return result.convert("BaseUseCase.executeJson", usecase)
                } else {
                    return notImplemented(usecase)
                }
            } catch (e: Exception) {
                return e.failed()
            }
        } else if (method == interactor.readAlarmDeviceSettingsUseCase.methodName) {
            // A success carries the device settings encoded as JSON with the AlarmDeviceSettings
            // serializer from the shared format.
            val usecase = interactor.readAlarmDeviceSettingsUseCase as BaseUseCase<EmptyRequest, AlarmDeviceSettings>
            try {
                if (json.isNullOrEmpty().not()) {
                    val request: EmptyRequest = decodeRequest(json as String)
                    val result: Response<AlarmDeviceSettings> = usecase.execute(request)
                    return result.convert("executeJson", usecase)
                } else if (usecase is BaseUseCaseWithoutParameters) {
                    val result: Response<AlarmDeviceSettings> = usecase.execute()
                    return result.convert("BaseUseCase.executeJson", usecase)
                } else {
                    return notImplemented(usecase)
                }
            } catch (e: Exception) {
                return e.failed()
            }
        } else if (method == interactor.writeAlarmDeviceSettingsUseCase.methodName) {
            // The request types in this branch and in the sendControlCommand branch are the only
            // ones other than EmptyRequest. Here the payload must decode as
            // WriteAlarmDeviceSettingsRequest.
            val usecase = interactor.writeAlarmDeviceSettingsUseCase as BaseUseCase<WriteAlarmDeviceSettingsRequest, Unit>
            try {
                if (json.isNullOrEmpty().not()) {
                    val request: WriteAlarmDeviceSettingsRequest = decodeRequest(json as String)
                    val result: Response<Unit> = usecase.execute(request)
                    return result.convert("executeJson", usecase)
                } else if (usecase is BaseUseCaseWithoutParameters) {
                    // An empty payload still reaches the parameterless execute if this use case
                    // also implements BaseUseCaseWithoutParameters. Otherwise the call ends in
                    // notImplemented.
                    val result: Response<Unit> = usecase.execute()
                    return result.convert("BaseUseCase.executeJson", usecase)
                } else {
                    return notImplemented(usecase)
                }
            } catch (e: Exception) {
                return e.failed()
            }
        } else if (method == interactor.getCloneBypassStateUseCase.methodName) {
            val usecase = interactor.getCloneBypassStateUseCase as BaseUseCase<EmptyRequest, CloneBypassState>
            try {
                if (json.isNullOrEmpty().not()) {
                    val request: EmptyRequest = decodeRequest(json as String)
                    val result: Response<CloneBypassState> = usecase.execute(request)
                    return result.convert("executeJson", usecase)
                } else if (usecase is BaseUseCaseWithoutParameters) {
                    val result: Response<CloneBypassState> = usecase.execute()
                    return result.convert("BaseUseCase.executeJson", usecase)
                } else {
                    return notImplemented(usecase)
                }
            } catch (e: Exception) {
                return e.failed()
            }
        } else if (method == interactor.exitProgramModeUseCase.methodName) {
            // Same method name as the earlier exitProgramModeUseCase branch, so it is never reached
            val usecase = interactor.exitProgramModeUseCase as BaseUseCase<EmptyRequest, Unit>
            try {
                if (json.isNullOrEmpty().not()) {
                    val request: EmptyRequest = decodeRequest(json as String)
                    val result: Response<Unit> = usecase.execute(request)
                    return result.convert("executeJson", usecase)
                } else if (usecase is BaseUseCaseWithoutParameters) {
                    val result: Response<Unit> = usecase.execute()
                    return result.convert("BaseUseCase.executeJson", usecase)
                } else {
                    return notImplemented(usecase)
                }
            } catch (e: Exception) {
                return e.failed()
            }
        } else if (method == interactor.sendControlCommandUseCase.methodName) {
            // The payload is decoded as a SendControlCommandRequest, and a successful
            // ControlCommandResponse comes back as JSON text.
            val usecase = interactor.sendControlCommandUseCase as BaseUseCase<SendControlCommandRequest, ControlCommandResponse>
            try {
                if (json.isNullOrEmpty().not()) {
                    val request: SendControlCommandRequest = decodeRequest(json as String)
                    val result: Response<ControlCommandResponse> = usecase.execute(request)
                    return result.convert("executeJson", usecase)
                } else if (usecase is BaseUseCaseWithoutParameters) {
                    val result: Response<ControlCommandResponse> = usecase.execute()
                    return result.convert("BaseUseCase.executeJson", usecase)
                } else {
                    return notImplemented(usecase)
                }
            } catch (e: Exception) {
                return e.failed()
            }
        } else if (method == interactor.startRequestingDeviceStateUseCase.methodName) {
            // Unit results are still passed through convert, so a success here returns a JSON
            // string rather than an empty response.
            val usecase = interactor.startRequestingDeviceStateUseCase as BaseUseCase<EmptyRequest, Unit>
            try {
                if (json.isNullOrEmpty().not()) {
                    val request: EmptyRequest = decodeRequest(json as String)
                    val result: Response<Unit> = usecase.execute(request)
                    return result.convert("executeJson", usecase)
                } else if (usecase is BaseUseCaseWithoutParameters) {
                    val result: Response<Unit> = usecase.execute()
                    return result.convert("BaseUseCase.executeJson", usecase)
                } else {
                    return notImplemented(usecase)
                }
            } catch (e: Exception) {
                return e.failed()
            }
        } else if (method == interactor.resetAlarmDeviceSettingsUseCase.methodName) {
            // This branch uses the same empty-request shape as the other Unit use cases. Decoding,
            // execution and encoding failures all end in failed.
            val usecase = interactor.resetAlarmDeviceSettingsUseCase as BaseUseCase<EmptyRequest, Unit>
            try {
                if (json.isNullOrEmpty().not()) {
                    val request: EmptyRequest = decodeRequest(json as String)
                    val result: Response<Unit> = usecase.execute(request)
                    return result.convert("executeJson", usecase)
                } else if (usecase is BaseUseCaseWithoutParameters) {
                    val result: Response<Unit> = usecase.execute()
                    return result.convert("BaseUseCase.executeJson", usecase)
                } else {
                    return notImplemented(usecase)
                }
            } catch (e: Exception) {
                return e.failed()
            }
        }
        // Null means this channel has no use case for the name. That differs from an Error
        // response, which means a use case was matched and failed.
        return null
    }

    /**
     * The reified T is inferred from the declared type of the val at each call site. The
     * serializer is looked up through the format's serializersModule, so contextual registrations
     * in JsonProvider apply. Malformed JSON or a missing required field throws, and the calling
     * branch's catch handles it.
     */
    private inline fun <reified T : Request> decodeRequest(json: String): T {
        val format: StringFormat = JsonProvider.format
        return format.decodeFromString(format.serializersModule.serializer<T>(), json)
    }

    /** Encodes a successful result as JSON; an error result is logged under [tag] and passed on. */
    private inline fun <reified T> Response<T>.convert(tag: String, usecase: Any): Response<String> {
        // value is read after the smart cast to Success. Its serializer is chosen from the reified
        // T at the call site, not from the runtime class of the value.
        if (this is Response.Success) {
            val format: StringFormat = JsonProvider.format
            return Response.Success(format.encodeToString(format.serializersModule.serializer<T>(), value))
        }
        if (this is Response.Error) {
            val log = Log.log
            // The stack trace string is built only when error logging is enabled, so a disabled
            // logger pays nothing for it.
            if (KmLogging.isLoggingError) {
                log.errorApi(tag, exception.stackTraceToString(), exception)
            }
            // The error is forwarded unchanged, keeping whatever exception and subtype the use
            // case produced.
            return this
        }
        // This is reached only by a Response that is neither Success nor Error. It is reported the
        // same way as a use case that cannot run without a request.
        return notImplemented(usecase)
    }

    /**
     * Converts an exception thrown while handling a call, other than a cancellation, into a General
     * error carrying the exception and its message. The message may be null.
     */
    private fun Exception.failed(): Response<String> {
        // Rethrowing lets the cancelled coroutine stop, instead of the cancellation being
        // swallowed into an ordinary error response.
        if (this is CancellationException) throw this
        val log = Log.log
        if (KmLogging.isLoggingError) {
            log.errorApi("BaseUseCase.executeJson\"", stackTraceToString(), this)
        }
        // The exception object itself is kept, so receivers can inspect its type and stack, not
        // just the message text.
        return Response.Error.General(this, message)
    }

    /**
     * A fresh NotImplementedError is created on each call. usecase::class.simpleName gives the
     * runtime class, which may be an implementation class rather than BaseUseCase. It is null for
     * anonymous classes, in which case the concatenation appends the text null.
     */
    private fun notImplemented(usecase: Any): Response<String> =
        Response.Error.General(
            NotImplementedError(),
            "Error during request/response serialization in UseCase " + usecase::class.simpleName
        )
}
