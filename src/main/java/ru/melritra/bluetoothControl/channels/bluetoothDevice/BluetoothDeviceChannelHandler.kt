/*
 * Routes a channel call to one of three use cases by matching the method name, and returns each
 * result as a JSON string response. `methodCall` checks each use case's `methodName` in turn and
 * hands the first match to `executeUseCaseJson`. That method either decodes a request body or runs
 * the parameterless form of the use case. `encodeUseCaseResponse` then turns the result into JSON
 * using the reified output type. Thrown exceptions, other than coroutine cancellation, become a
 * General error.
 */
package ru.melritra.bluetoothControl.channels.bluetoothDevice

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.serializer
import org.lighthousegames.logging.KmLogging
import ru.melritra.bluetoothControl.domain.bluetooth.alarmDevice.BluetoothManufacturerData
import ru.melritra.bluetoothControl.domain.bluetooth.alarmDevice.BluetoothOperationMode
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.BluetoothDeviceInteractor
import ru.melritra.common.core.channels.BaseChannel
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.melritra.common.core.usecase.BaseUseCase
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.common.core.utils.Log
import kotlin.reflect.typeOf

class BluetoothDeviceChannelHandler(
    bluetoothAlarmDeviceInteractor: BluetoothDeviceInteractor,
) : BaseChannel<BluetoothDeviceInteractor>() {

    override val interactor: BluetoothDeviceInteractor = bluetoothAlarmDeviceInteractor

    /**
     * The first matching use case wins, and a null result means this channel does not handle the
     * method.
     */
    override suspend fun methodCall(
        method: String?,
        json: String?
    ): Response<String>? {

        interactor.getBluetoothOperationModeUseCase.also { useCase ->
            if (method == useCase.methodName)
                return executeUseCaseJson<BluetoothOperationMode>(useCase, json)
        }

        interactor.getBluetoothManufacturerDataUseCase.also { useCase ->
            if (method == useCase.methodName)
                return executeUseCaseJson<BluetoothManufacturerData>(useCase, json)
        }

        interactor.exitBluetoothModemBootModeUseCase.also { useCase ->
            if (method == useCase.methodName)
                return executeUseCaseJson<Unit>(useCase, json)
        }

        return null
    }

    // Decodes the request (if any), runs the use case and encodes its result as JSON.
    private suspend inline fun <reified Out> executeUseCaseJson(
        useCase: BaseUseCase<EmptyRequest, Out>,
        json: String?
    ): Response<String> {
        try {
            if (!json.isNullOrEmpty()) {
                val format = JsonProvider.format
                // The serializer is looked up at runtime from `typeOf<EmptyRequest>()`, so the
                // decoded value comes back untyped and needs the cast.
                val request = format.decodeFromString(
                    format.serializersModule.serializer(typeOf<EmptyRequest>()),
                    json
                ) as EmptyRequest
                val response = useCase.execute(request)
                // A null from encoding means the response was neither Success nor Error, so
                // control falls through to the NotImplementedError response at the end.
                encodeUseCaseResponse<Out>(response, "BaseUseCase.executeJson")?.let { return it }
            } else if (useCase is BaseUseCaseWithoutParameters<*>) {
                val response = useCase.execute()
                encodeUseCaseResponse<Out>(response, "executeJson")?.let { return it }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that it still stops the coroutine instead of becoming an
            // error response.
            if (e is CancellationException) throw e
            val log = Log.log
            if (KmLogging.isLoggingError) {
                log.errorApi("BaseUseCase.executeJson\"", e.stackTraceToString(), e)
            }
            return Response.Error.General(e, e.message)
        }
        // This is reached when there is no body and no parameterless form, or when the response
        // was neither Success nor Error.
        return Response.Error.General(
            NotImplementedError(),
            "Error during request/response serialization in UseCase " + useCase::class.simpleName
        )
    }

    // Returns null when the response is neither a success nor an error.
    private inline fun <reified Out> encodeUseCaseResponse(
        response: Response<*>,
        tag: String
    ): Response<String>? {
        if (response is Response.Success<*>) {
            val format = JsonProvider.format
            // The serializer comes from `Out`, not from the runtime class of the value. For
            // example, `getBluetoothOperationModeUseCase` results use the `BluetoothOperationMode`
            // serializer.
            return Response.Success(
                format.encodeToString(
                    format.serializersModule.serializer(typeOf<Out>()),
                    response.value
                )
            )
        }
        if (response is Response.Error) {
            val exception = response.exception
            val log = Log.log
            if (KmLogging.isLoggingError) {
                log.errorApi(tag, response.exception.stackTraceToString(), exception)
            }
            // An Error response is logged and returned unchanged, keeping its exception for the
            // caller.
            return response
        }
        return null
    }
}
