/*
 * Exposes the bluetooth history use case over a flow channel, turning its device event stream into
 * a flow of JSON-string responses. With no JSON payload, the use case must take no parameters, and
 * its flow goes through the Json2 adapter. With a payload, the payload is decoded as an
 * EmptyRequest and the result goes through the Json1 adapter. Errors while building the flow
 * become a one-item error flow, and unknown method names yield null.
 */
package ru.mimeren.pro.flutter.channels.bluetooth

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.decodeFromString
import org.lighthousegames.logging.KmLogging
import ru.melritra.common.core.channels.BaseFlowChannel
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.melritra.common.core.usecase.BaseFlowableUseCaseWithoutParameters
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.common.core.utils.Log
import ru.mimeren.pro.domain.entity.events.DeviceEvent
import ru.mimeren.pro.flutter.domain.interactors.history.BluetoothHistoryInteractor

class BluetoothHistoryFlowableChannelHandler(override val interactor: BluetoothHistoryInteractor) :
    BaseFlowChannel<BluetoothHistoryInteractor>() {

    override fun getMethodNames() =
        listOf("BluetoothHistoryUseCase")

    override suspend fun methodCall(
        method: String?,
        json: String?
    ): Flow<Response<String>>? {
        return when (method) {
            // The incoming name is matched against the use case's own methodName, and the use case
            // is fetched again for execution.
            interactor.bluetoothHistoryUseCase().methodName -> {
                val usecase = interactor.bluetoothHistoryUseCase()
                try {
                    if (json.isNullOrEmpty()) {
                        // If the use case needs parameters but no JSON came in, the caller gets an
                        // error flow carrying IllegalArgumentException instead of a thrown
                        // exception.
                        if (usecase is BaseFlowableUseCaseWithoutParameters<*>) {
                            MethodCallExecuteJson2Flow(usecase.execute() as Flow<Response<DeviceEvent>>)
                        } else flow<Response<String>> { emit(Response.Error(IllegalArgumentException())) }
                    } else {
                        val request = JsonProvider.format.decodeFromString<EmptyRequest>(json)
                        MethodCallExecuteJson1Flow(usecase.execute(request))
                    }
                } catch (e: Exception) {
                    // Cancellation is rethrown so that it is not reported to the channel as an
                    // ordinary error response.
                    if (e is CancellationException) throw e
                    val log = Log.log
                    if (KmLogging.isLoggingError) {
                        log.errorApi("BaseFlowableUseCase.executeJson", e.stackTraceToString(), e)
                    }
                    flow<Response<String>> { emit(Response.Error(e)) }
                }
            }
            else -> null
        }
    }
}
