/*
 * Dispatches device method calls, each arriving as a method name plus a JSON string, to the use
 * cases held by an AlarmDeviceInteractor, and returns every result as JSON text wrapped in a
 * Response. methodCall compares the name against each use case's methodName in a fixed order. The
 * first match decodes the JSON into that use case's request type, runs it, and encodes a success
 * value with a serializer chosen for that method's result type. Errors returned by a use case are
 * logged and passed on unchanged, other exceptions become Response.Error.General, and cancellation
 * is rethrown. A name that matches no use case yields null.
 */
package ru.mimeren.pro.flutter.channels.device

import kotlinx.serialization.serializer
import kotlin.reflect.typeOf
import kotlin.coroutines.cancellation.CancellationException
import org.lighthousegames.logging.KmLogging
import ru.melritra.common.core.channels.BaseChannel
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.melritra.common.core.usecase.BaseUseCase
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.common.core.usecase.Request
import ru.melritra.common.core.utils.Log
import ru.mimeren.pro.domain.entity.device.AlarmDevice
import ru.mimeren.pro.domain.entity.device.AlarmDeviceShort
import ru.mimeren.pro.domain.entity.state.DeviceState
import ru.mimeren.pro.domain.ineractors.device.AlarmDeviceInteractor
import ru.mimeren.pro.domain.ineractors.device.command.DeviceCommandRequest
import ru.mimeren.pro.domain.ineractors.device.current.GetCurrentDeviceRequest
import ru.mimeren.pro.domain.ineractors.device.current.SetCurrentDeviceRequest
import ru.mimeren.pro.domain.ineractors.device.list.DevicesListRequest
import ru.mimeren.pro.domain.ineractors.device.register.RegisterDeviceRequest
import ru.mimeren.pro.domain.ineractors.device.remove.RemoveDeviceRequest
import ru.mimeren.pro.domain.ineractors.device.status.GetLastDeviceStateRequest
import ru.mimeren.pro.domain.ineractors.device.update.UpdateDeviceRequest
import ru.mimeren.pro.domain.ineractors.geocode.GeocodeRequest
import ru.mimeren.pro.domain.ineractors.geocode.GeocodeResponse

/**
 * The interactor is the handler's only state. Every call reads the use cases from it afresh, so
 * the handler keeps nothing of its own between calls.
 */
internal class AlarmDeviceChannelHandler(
    override val interactor: AlarmDeviceInteractor
) : BaseChannel<AlarmDeviceInteractor>() {

    // Routes the channel method to the matching use case, decoding the JSON request and encoding the result as JSON
    override suspend fun methodCall(
        method: String?,
        json: String?
    ): Response<String>? {



        // Each if-block returns from inside its try, so the checks run top to bottom and only the
        // first use case whose methodName equals method runs. If two use cases shared a name, the
        // later block could never be reached. A null method matches a block only if that use
        // case's methodName is itself null.
        if(method == interactor.devicesListUseCase.methodName) {
            // The cast is unchecked because generic arguments are erased, so at runtime only
            // BaseUseCase itself is checked. A mismatch between the decoded request and the use
            // case's real parameter type is therefore not caught at this point.
            @Suppress("unchecked_cast")
            val useCase =
                    interactor.devicesListUseCase as BaseUseCase<Request, Any?>
            // The try covers decoding, execution and encoding, so every failure in this path ends
            // as a returned Response instead of escaping, except cancellation.
            return try {
                                        // Three cases pick the response. Non-empty JSON is decoded
                                        // and passed to execute. Null or empty JSON runs execute()
                                        // with no argument when the use case is parameterless.
                                        // Otherwise the value is null, which the when below turns
                                        // into an error; for example, json = "" with a use case
                                        // that needs parameters gives null here.
                                        val response: Response<*>? =
                        if(!json.isNullOrEmpty()) {
                            // serializer(typeOf<DevicesListRequest>()) looks the serializer up
                            // from the module at runtime by the full type. Malformed JSON or
                            // missing required fields make decodeFromString throw, and the cast to
                            // Request throws if the decoded class does not implement it; both land
                            // in the generic catch.
                            val request = JsonProvider.format.decodeFromString(JsonProvider.format.serializersModule.serializer(typeOf<DevicesListRequest>()), json) as Request
                            // The decoded request goes straight to the use case. Its Response is
                            // kept untyped as Response<*> because the use cases differ in their
                            // result types.
                            useCase.execute(request)
                        } else if(useCase is BaseUseCaseWithoutParameters<*>) {
                            (useCase as BaseUseCaseWithoutParameters<*>).execute()
                                                } else {
                            // Null here marks that there was nothing to run: no JSON was given and
                            // the use case has no parameterless form.
                            null
                        }
                // The when maps the untyped response to Response<String>. Success gets its value
                // re-encoded, Error passes through after logging, and anything else, including the
                // null from above, becomes a General error.
                val jsonResponse: Response<String>? =
                    when(response) {
                        is Response.Success -> {
                                                                // response.value is encoded with a serializer for
                                                                // List<AlarmDevice>, so a list of two devices
                                                                // becomes a JSON array of two objects and an empty
                                                                // list becomes []. A value of another type makes
                                                                // encoding fail with an exception, which the catch
                                                                // below reports as a General error.
                                                                Response.Success(
                                    response.value.let {
                                        (JsonProvider.format.encodeToString(JsonProvider.format.serializersModule.serializer(typeOf<List<AlarmDevice>>()), it))
                                    })
                                                    }
                        is Response.Error -> {
                                                            // The check skips building the stack-trace string
                                                            // when error logging is off. The tag reads
                                                            // BaseUseCase.executeJson when no JSON was given and
                                                            // plain executeJson otherwise, which tells the two
                                                            // input paths apart in the log.
                                                            if (KmLogging.isLoggingError) {
                                    Log.log.errorApi(
                                        if (json.isNullOrEmpty()) "BaseUseCase".plus(".executeJson") else "executeJson",
                                        response.exception.stackTraceToString(),
                                        response.exception
                                    )
                                }
                                                                                    // The use case's own error is returned as is,
                                                                                    // keeping its subtype and exception for the caller
                                                                                    // instead of being wrapped again.
                                                                                    response
                                                    }
                        else -> {
                            // Reached when response is null or is a Response other than Success or
                            // Error. The NotImplementedError carries no message, so the text
                            // ending in the use case's simple class name is the only detail. For
                            // example, null JSON sent to a use case that needs a request ends
                            // here.
                            Response.Error.General(NotImplementedError(), "Error during request/response serialization in UseCase "+useCase::class.simpleName)
                        }
                    }

                // This is the value of the try expression and so the value methodCall returns for
                // this method.
                jsonResponse
            } catch (e: CancellationException) {
                // This catch must stay before catch (e: Exception). CancellationException is
                // itself an Exception and would otherwise be logged and turned into an error
                // response there.
                throw e
            } catch (e: Exception) {
                                // This catch receives exceptions from decoding, from encoding,
                                // from the casts and from the use case itself.
                                // CancellationException is rethrown by the catch above, so
                                // cancelling the calling coroutine while the use case runs
                                // propagates instead of being returned as an error response.
                                if (KmLogging.isLoggingError) {
                    // This is logged under one fixed tag whatever the input was, unlike the Error
                    // branch above, whose tag depends on whether JSON was given.
                    Log.log.errorApi(
                        "BaseUseCase".plus(".executeJson\""),
                        e.stackTraceToString(),
                        e
                    )
                }
                // e.message may be null for an exception raised without a message, so the General
                // error can carry a null message alongside the exception.
                Response.Error.General(e, e.message)
            }
        }
        // The register, remove, command, update and set-current blocks all encode their success
        // value with the Unit serializer. The caller therefore receives an empty JSON object on
        // success rather than a payload.
        if(method == interactor.registerDeviceUseCase.methodName) {
            @Suppress("unchecked_cast")
            val useCase =
                    interactor.registerDeviceUseCase as BaseUseCase<Request, Any?>
            // As in the first block, returning the try's value ends methodCall here whether the
            // outcome is success or error.
            return try {
                                        val response: Response<*>? =
                        if(!json.isNullOrEmpty()) {
                            // This is the same decoding step as the first block, with
                            // RegisterDeviceRequest as the target type. JSON that lacks that
                            // type's required fields fails here, before the use case is called.
                            val request = JsonProvider.format.decodeFromString(JsonProvider.format.serializersModule.serializer(typeOf<RegisterDeviceRequest>()), json) as Request
                            useCase.execute(request)
                        } else if(useCase is BaseUseCaseWithoutParameters<*>) {
                            (useCase as BaseUseCaseWithoutParameters<*>).execute()
                                                } else {
                            null
                        }
                val jsonResponse: Response<String>? =
                    when(response) {
                        is Response.Success -> {
                                                                // Encoding with the Unit serializer expects the
                                                                // success value to be Unit and writes it as {}.
                                                                Response.Success(
                                    response.value.let {
                                        (JsonProvider.format.encodeToString(JsonProvider.format.serializersModule.serializer(typeOf<Unit>()), it))
                                    })
                                                    }
                        is Response.Error -> {
                                                            if (KmLogging.isLoggingError) {
                                    Log.log.errorApi(
                                        if (json.isNullOrEmpty()) "BaseUseCase".plus(".executeJson") else "executeJson",
                                        response.exception.stackTraceToString(),
                                        response.exception
                                    )
                                }
                                                                                    response
                                                    }
                        else -> {
                            Response.Error.General(NotImplementedError(), "Error during request/response serialization in UseCase "+useCase::class.simpleName)
                        }
                    }

                jsonResponse
            } catch (e: Exception) {
                // Testing with is inside the single catch gives the same result as the separate
                // catch in the first block. Cancellation is rethrown before any logging, so it is
                // never reported as an API error.
                if (e is CancellationException) throw e
                                if (KmLogging.isLoggingError) {
                    Log.log.errorApi(
                        "BaseUseCase".plus(".executeJson\""),
                        e.stackTraceToString(),
                        e
                    )
                }
                Response.Error.General(e, e.message)
            }
        }
        // Like register, this block reports only success or failure, and the success text carries
        // no data from the use case.
        if(method == interactor.removeDeviceUseCase.methodName) {
            @Suppress("unchecked_cast")
            val useCase =
                    interactor.removeDeviceUseCase as BaseUseCase<Request, Any?>
            return try {
                                        val response: Response<*>? =
                        if(!json.isNullOrEmpty()) {
                            val request = JsonProvider.format.decodeFromString(JsonProvider.format.serializersModule.serializer(typeOf<RemoveDeviceRequest>()), json) as Request
                            useCase.execute(request)
                        } else if(useCase is BaseUseCaseWithoutParameters<*>) {
                            (useCase as BaseUseCaseWithoutParameters<*>).execute()
                                                } else {
                            null
                        }
                val jsonResponse: Response<String>? =
                    when(response) {
                        is Response.Success -> {
                                                                Response.Success(
                                    response.value.let {
                                        (JsonProvider.format.encodeToString(JsonProvider.format.serializersModule.serializer(typeOf<Unit>()), it))
                                    })
                                                    }
                        is Response.Error -> {
                                                            if (KmLogging.isLoggingError) {
                                    Log.log.errorApi(
                                        if (json.isNullOrEmpty()) "BaseUseCase".plus(".executeJson") else "executeJson",
                                        response.exception.stackTraceToString(),
                                        response.exception
                                    )
                                }
                                                                                    response
                                                    }
                        else -> {
                            Response.Error.General(NotImplementedError(), "Error during request/response serialization in UseCase "+useCase::class.simpleName)
                        }
                    }

                jsonResponse
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                                if (KmLogging.isLoggingError) {
                    Log.log.errorApi(
                        "BaseUseCase".plus(".executeJson\""),
                        e.stackTraceToString(),
                        e
                    )
                }
                Response.Error.General(e, e.message)
            }
        }
        // Device commands follow the same routing. A command request with the wrong shape is
        // rejected at decoding, before the use case is called.
        if(method == interactor.deviceCommandUseCase.methodName) {
            @Suppress("unchecked_cast")
            val useCase =
                    interactor.deviceCommandUseCase as BaseUseCase<Request, Any?>
            return try {
                                        val response: Response<*>? =
                        if(!json.isNullOrEmpty()) {
                            val request = JsonProvider.format.decodeFromString(JsonProvider.format.serializersModule.serializer(typeOf<DeviceCommandRequest>()), json) as Request
                            useCase.execute(request)
                        } else if(useCase is BaseUseCaseWithoutParameters<*>) {
                            (useCase as BaseUseCaseWithoutParameters<*>).execute()
                                                } else {
                            null
                        }
                val jsonResponse: Response<String>? =
                    when(response) {
                        is Response.Success -> {
                                                                Response.Success(
                                    response.value.let {
                                        (JsonProvider.format.encodeToString(JsonProvider.format.serializersModule.serializer(typeOf<Unit>()), it))
                                    })
                                                    }
                        is Response.Error -> {
                                                            if (KmLogging.isLoggingError) {
                                    Log.log.errorApi(
                                        if (json.isNullOrEmpty()) "BaseUseCase".plus(".executeJson") else "executeJson",
                                        response.exception.stackTraceToString(),
                                        response.exception
                                    )
                                }
                                                                                    response
                                                    }
                        else -> {
                            Response.Error.General(NotImplementedError(), "Error during request/response serialization in UseCase "+useCase::class.simpleName)
                        }
                    }

                jsonResponse
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                                if (KmLogging.isLoggingError) {
                    Log.log.errorApi(
                        "BaseUseCase".plus(".executeJson\""),
                        e.stackTraceToString(),
                        e
                    )
                }
                Response.Error.General(e, e.message)
            }
        }
        // Geocoding decodes a GeocodeRequest and, on success, encodes the value as a
        // GeocodeResponse object instead of Unit.
        if(method == interactor.geocodeUseCase.methodName) {
            @Suppress("unchecked_cast")
            val useCase =
                    interactor.geocodeUseCase as BaseUseCase<Request, Any?>
            return try {
                                        val response: Response<*>? =
                        if(!json.isNullOrEmpty()) {
                            // An empty string skips decoding entirely, since isNullOrEmpty treats
                            // "" like null. Whitespace such as " " is still decoded, fails as
                            // invalid JSON, and comes back from the catch as a General error.
                            val request = JsonProvider.format.decodeFromString(JsonProvider.format.serializersModule.serializer(typeOf<GeocodeRequest>()), json) as Request
                            useCase.execute(request)
                        } else if(useCase is BaseUseCaseWithoutParameters<*>) {
                            (useCase as BaseUseCaseWithoutParameters<*>).execute()
                                                } else {
                            null
                        }
                val jsonResponse: Response<String>? =
                    when(response) {
                        is Response.Success -> {
                                                                // A GeocodeResponse value is written as a JSON
                                                                // object by its serializer. Any other value type
                                                                // fails encoding and ends in the catch as a General
                                                                // error.
                                                                Response.Success(
                                    response.value.let {
                                        (JsonProvider.format.encodeToString(JsonProvider.format.serializersModule.serializer(typeOf<GeocodeResponse>()), it))
                                    })
                                                    }
                        is Response.Error -> {
                                                            if (KmLogging.isLoggingError) {
                                    Log.log.errorApi(
                                        if (json.isNullOrEmpty()) "BaseUseCase".plus(".executeJson") else "executeJson",
                                        response.exception.stackTraceToString(),
                                        response.exception
                                    )
                                }
                                                                                    response
                                                    }
                        else -> {
                            Response.Error.General(NotImplementedError(), "Error during request/response serialization in UseCase "+useCase::class.simpleName)
                        }
                    }

                jsonResponse
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                                if (KmLogging.isLoggingError) {
                    Log.log.errorApi(
                        "BaseUseCase".plus(".executeJson\""),
                        e.stackTraceToString(),
                        e
                    )
                }
                Response.Error.General(e, e.message)
            }
        }
        // Update follows the register pattern: the request is decoded from JSON and success is
        // reported as an empty object.
        if(method == interactor.updateDeviceUseCase.methodName) {
            @Suppress("unchecked_cast")
            val useCase =
                    interactor.updateDeviceUseCase as BaseUseCase<Request, Any?>
            return try {
                                        val response: Response<*>? =
                        if(!json.isNullOrEmpty()) {
                            val request = JsonProvider.format.decodeFromString(JsonProvider.format.serializersModule.serializer(typeOf<UpdateDeviceRequest>()), json) as Request
                            useCase.execute(request)
                        } else if(useCase is BaseUseCaseWithoutParameters<*>) {
                            (useCase as BaseUseCaseWithoutParameters<*>).execute()
                                                } else {
                            null
                        }
                val jsonResponse: Response<String>? =
                    when(response) {
                        is Response.Success -> {
                                                                Response.Success(
                                    response.value.let {
                                        (JsonProvider.format.encodeToString(JsonProvider.format.serializersModule.serializer(typeOf<Unit>()), it))
                                    })
                                                    }
                        is Response.Error -> {
                                                            if (KmLogging.isLoggingError) {
                                    Log.log.errorApi(
                                        if (json.isNullOrEmpty()) "BaseUseCase".plus(".executeJson") else "executeJson",
                                        response.exception.stackTraceToString(),
                                        response.exception
                                    )
                                }
                                                                                    response
                                                    }
                        else -> {
                            Response.Error.General(NotImplementedError(), "Error during request/response serialization in UseCase "+useCase::class.simpleName)
                        }
                    }

                jsonResponse
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                                if (KmLogging.isLoggingError) {
                    Log.log.errorApi(
                        "BaseUseCase".plus(".executeJson\""),
                        e.stackTraceToString(),
                        e
                    )
                }
                Response.Error.General(e, e.message)
            }
        }
        // setCurrentDeviceUseCase is a function, unlike the other use cases, and is called twice
        // here: once to read methodName and again to get the use case that runs. Whether both
        // calls give the same instance depends on the interactor.
        if(method == interactor.setCurrentDeviceUseCase().methodName) {
            @Suppress("unchecked_cast")
            val useCase =
                    interactor.setCurrentDeviceUseCase() as BaseUseCase<Request, Any?>
            return try {
                                        val response: Response<*>? =
                        if(!json.isNullOrEmpty()) {
                            val request = JsonProvider.format.decodeFromString(JsonProvider.format.serializersModule.serializer(typeOf<SetCurrentDeviceRequest>()), json) as Request
                            useCase.execute(request)
                        } else if(useCase is BaseUseCaseWithoutParameters<*>) {
                            (useCase as BaseUseCaseWithoutParameters<*>).execute()
                                                } else {
                            null
                        }
                val jsonResponse: Response<String>? =
                    when(response) {
                        is Response.Success -> {
                                                                Response.Success(
                                    response.value.let {
                                        (JsonProvider.format.encodeToString(JsonProvider.format.serializersModule.serializer(typeOf<Unit>()), it))
                                    })
                                                    }
                        is Response.Error -> {
                                                            if (KmLogging.isLoggingError) {
                                    Log.log.errorApi(
                                        if (json.isNullOrEmpty()) "BaseUseCase".plus(".executeJson") else "executeJson",
                                        response.exception.stackTraceToString(),
                                        response.exception
                                    )
                                }
                                                                                    response
                                                    }
                        else -> {
                            Response.Error.General(NotImplementedError(), "Error during request/response serialization in UseCase "+useCase::class.simpleName)
                        }
                    }

                jsonResponse
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                                if (KmLogging.isLoggingError) {
                    Log.log.errorApi(
                        "BaseUseCase".plus(".executeJson\""),
                        e.stackTraceToString(),
                        e
                    )
                }
                Response.Error.General(e, e.message)
            }
        }
        // Like the other blocks, an empty json runs the current-device use case without a
        // GetCurrentDeviceRequest only when it is parameterless.
        if(method == interactor.currentDeviceUseCase.methodName) {
            @Suppress("unchecked_cast")
            val useCase =
                    interactor.currentDeviceUseCase as BaseUseCase<Request, Any?>
            return try {
                                        val response: Response<*>? =
                        if(!json.isNullOrEmpty()) {
                            val request = JsonProvider.format.decodeFromString(JsonProvider.format.serializersModule.serializer(typeOf<GetCurrentDeviceRequest>()), json) as Request
                            useCase.execute(request)
                        } else if(useCase is BaseUseCaseWithoutParameters<*>) {
                            (useCase as BaseUseCaseWithoutParameters<*>).execute()
                                                } else {
                            null
                        }
                val jsonResponse: Response<String>? =
                    when(response) {
                        is Response.Success -> {
                                                                // The nullable type AlarmDeviceShort? lets a Success
                                                                // holding null encode to the JSON literal null
                                                                // instead of failing. Having no current device is
                                                                // therefore still a success.
                                                                Response.Success(
                                    response.value.let {
                                        (JsonProvider.format.encodeToString(JsonProvider.format.serializersModule.serializer(typeOf<AlarmDeviceShort?>()), it))
                                    })
                                                    }
                        is Response.Error -> {
                                                            if (KmLogging.isLoggingError) {
                                    Log.log.errorApi(
                                        if (json.isNullOrEmpty()) "BaseUseCase".plus(".executeJson") else "executeJson",
                                        response.exception.stackTraceToString(),
                                        response.exception
                                    )
                                }
                                                                                    response
                                                    }
                        else -> {
                            Response.Error.General(NotImplementedError(), "Error during request/response serialization in UseCase "+useCase::class.simpleName)
                        }
                    }

                jsonResponse
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                                if (KmLogging.isLoggingError) {
                    Log.log.errorApi(
                        "BaseUseCase".plus(".executeJson\""),
                        e.stackTraceToString(),
                        e
                    )
                }
                Response.Error.General(e, e.message)
            }
        }
        // The last-state lookup follows the same path, and its result type is nullable like the
        // current-device block.
        if(method == interactor.lastDeviceStateUseCase.methodName) {
            @Suppress("unchecked_cast")
            val useCase =
                    interactor.lastDeviceStateUseCase as BaseUseCase<Request, Any?>
            return try {
                                        val response: Response<*>? =
                        if(!json.isNullOrEmpty()) {
                            val request = JsonProvider.format.decodeFromString(JsonProvider.format.serializersModule.serializer(typeOf<GetLastDeviceStateRequest>()), json) as Request
                            useCase.execute(request)
                        } else if(useCase is BaseUseCaseWithoutParameters<*>) {
                            (useCase as BaseUseCaseWithoutParameters<*>).execute()
                                                } else {
                            null
                        }
                val jsonResponse: Response<String>? =
                    when(response) {
                        is Response.Success -> {
                                                                // DeviceState? lets a null state be sent as the JSON
                                                                // literal null. A non-null value is written with
                                                                // DeviceState's serializer.
                                                                Response.Success(
                                    response.value.let {
                                        (JsonProvider.format.encodeToString(JsonProvider.format.serializersModule.serializer(typeOf<DeviceState?>()), it))
                                    })
                                                    }
                        is Response.Error -> {
                                                            if (KmLogging.isLoggingError) {
                                    Log.log.errorApi(
                                        if (json.isNullOrEmpty()) "BaseUseCase".plus(".executeJson") else "executeJson",
                                        response.exception.stackTraceToString(),
                                        response.exception
                                    )
                                }
                                                                                    response
                                                    }
                        else -> {
                            Response.Error.General(NotImplementedError(), "Error during request/response serialization in UseCase "+useCase::class.simpleName)
                        }
                    }

                jsonResponse
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                                if (KmLogging.isLoggingError) {
                    Log.log.errorApi(
                        "BaseUseCase".plus(".executeJson\""),
                        e.stackTraceToString(),
                        e
                    )
                }
                Response.Error.General(e, e.message)
            }
        }

        // Reached when no block matched method. Null here, unlike any Response.Error, means this
        // handler did not handle the call at all.
        return null
    }
}
