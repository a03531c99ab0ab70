/*
 * Routes an incoming method call by name to the interactor's boot-mode use case and returns the
 * outcome as a JSON string wrapped in a Response. The use case runs with either a decoded request
 * or no arguments. A success value is re-encoded as Unit, and errors are logged and passed
 * through. Unknown method names yield null, so the caller can treat the call as unhandled.
 */
package ru.melritra.bluetoothControl.channels.bluetoothDevice

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.serializer
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.BluetoothAlarmDeviceInteractor
import ru.melritra.common.core.channels.BaseChannel
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.common.core.utils.Log
import kotlin.reflect.typeOf

/**
 * ПринимающийКанал
 * Обработчики методов промежуточного слоя клиента/сервера
 * */
class BluetoothAlarmDeviceChannelHandler(
    override val interactor: BluetoothAlarmDeviceInteractor,
) : BaseChannel<BluetoothAlarmDeviceInteractor>() {

    /**
     * Outer Object Call
     * Поднимает вызовы из плагина перехватчика к клиенту/серверу на уровне платформы
     * */
    override suspend fun methodCall(
        method: String?,
        json: String?,
    ): Response<String>? =
        when (method) {
            // The match uses the use case's own methodName property, so a caller must send exactly
            // that string.
            interactor.setBluetoothModemBootModeUseCase.methodName -> {
                val useCase = interactor.setBluetoothModemBootModeUseCase
                try {
                    val response: Response<*>?
                    val tag: String
                    // A non-empty payload is decoded as the request, otherwise the parameterless variant is used
                    if (!json.isNullOrEmpty()) {
                        val format = JsonProvider.format
                        // A malformed payload makes decoding throw, which lands in the catch block
                        // below as a General error.
                        response = useCase.execute(format.decodeFromString<EmptyRequest>(json))
                        tag = "executeJson"
                    } else if (useCase is BaseUseCaseWithoutParameters<*>) {
                        response = useCase.execute()
                        tag = "BaseUseCase.executeJson"
                    } else {
                        // When the payload is empty and the use case takes parameters, response
                        // stays null and the else branch reports the use case's class name.
                        response = null
                        tag = ""
                    }
                    when (response) {
                        is Response.Success -> {
                            val format = JsonProvider.format
                            // The value is encoded with the Unit serializer, so the returned
                            // string carries no data from the use case.
                            Response.Success(
                                format.encodeToString(format.serializersModule.serializer(typeOf<Unit>()), response.value)
                            )
                        }

                        is Response.Error -> {
                            Log.log.e(response.exception, tag) { response.exception.stackTraceToString() }
                            response
                        }

                        else -> Response.Error.General(
                            NotImplementedError(),
                            "Error during request/response serialization in UseCase " + useCase::class.simpleName
                        )
                    }
                } catch (e: Exception) {
                    // Cancellation is rethrown so coroutine cancellation still propagates instead
                    // of turning into an error response.
                    if (e is CancellationException) throw e
                    Log.log.e(e, "BaseUseCase.executeJson\"") { e.stackTraceToString() }
                    Response.Error.General(e, e.message)
                }
            }

            else -> null
        }

}
