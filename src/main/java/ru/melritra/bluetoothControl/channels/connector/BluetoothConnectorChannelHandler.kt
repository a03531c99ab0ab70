/*
 * Dispatches a method name and optional JSON body to one of two use cases on the Bluetooth
 * connector interactor, runs it and wraps the outcome in a Response carrying a JSON string. A
 * non-empty body is decoded as EmptyRequest and passed to execute, while a null or empty body
 * calls the parameterless execute only on use cases that offer it. Success values are encoded with
 * the Unit serializer, error responses are logged and passed through, and any other result becomes
 * a General error.
 */
package ru.melritra.bluetoothControl.channels.connector

import kotlin.NotImplementedError
import kotlin.coroutines.cancellation.CancellationException
import kotlin.reflect.typeOf
import kotlinx.serialization.serializer
import ru.melritra.bluetoothControl.interactors.bluetoothConnector.BluetoothConnectorInteractor
import ru.melritra.common.core.channels.BaseChannel
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.common.core.usecase.Request
import ru.melritra.common.core.utils.Log

class BluetoothConnectorChannelHandler(
    bluetoothConnectorInteractor: BluetoothConnectorInteractor,
) : BaseChannel<BluetoothConnectorInteractor>() {
    override val interactor = bluetoothConnectorInteractor

    override suspend fun methodCall(method: String?, json: String?): Response<String>? {
        // The handler returns null when the method name matches neither use case's methodName,
        // including when method is null.
        val useCase = when (method) {
            interactor.stopBluetoothScanUseCase.methodName -> interactor.stopBluetoothScanUseCase
            interactor.closeBluetoothDeviceSessionUseCase.methodName -> interactor.closeBluetoothDeviceSessionUseCase
            else -> return null
        }
        // Это дублирует метод BaseUseCase.executeJson
        // Calls with a request body and parameterless calls log errors under different tags
        val errorTag = if (!json.isNullOrEmpty()) "executeJson" else "BaseUseCase.executeJson"
        val result = try {
            if (!json.isNullOrEmpty()) {
                val format = JsonProvider.format
                useCase.execute(
                    format.decodeFromString(
                        format.serializersModule.serializer(typeOf<EmptyRequest>()),
                        json,
                    ) as EmptyRequest,
                )
            } else if (useCase is BaseUseCaseWithoutParameters) {
                useCase.execute()
            } else {
                // This happens for an empty body sent to a use case that needs parameters; the
                // null result then reaches the else branch below and becomes a General error.
                null
            }
        } catch (ex: Exception) {
            // Rethrowing keeps coroutine cancellation from being turned into an error response;
            // the same holds at the second catch.
            if (ex is CancellationException) throw ex
            Log.log.e("BaseUseCase.executeJson\"", ex) { ex.stackTraceToString() }
            return Response.Error.General(ex, ex.message)
        }
        return try {
            when (result) {
                is Response.Success<*> -> {
                    val format = JsonProvider.format
                    Response.Success(
                        format.encodeToString(
                            format.serializersModule.serializer(typeOf<Unit>()),
                            result.value,
                        ),
                    )
                }

                is Response.Error -> {
                    // Error responses are logged under the tag chosen above and returned
                    // unchanged.
                    Log.log.e(errorTag, result.exception) { result.exception.stackTraceToString() }
                    result
                }

                else -> Response.Error.General(
                    NotImplementedError(),
                    "Error during request/response serialization in UseCase" +
                            " ${useCase::class.simpleName}",
                )
            }
        } catch (ex: Exception) {
            if (ex is CancellationException) throw ex
            Log.log.e("BaseUseCase.executeJson\"", ex) { ex.stackTraceToString() }
            Response.Error.General(ex, ex.message)
        }
    }
}
