/*
 * Exposes the Bluetooth scan use case over a flow-based channel. A call naming that use case's
 * method gets back a flow of responses, where each success carries the scan results encoded as a
 * JSON string and errors pass through unchanged. methodCall chooses the use case by comparing the
 * incoming name with interactor.scanBluetoothDevicesUseCase.methodName. Any other name yields
 * null. Exceptions thrown while building the flow become a one-item error flow, except
 * cancellation, which is rethrown.
 */
package ru.mimeren.pro.flutter.channels.bluetooth

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.serializer
import org.lighthousegames.logging.KmLogging
import ru.melritra.bluetoothControl.domain.bluetooth.scan.BleDeviceScanResult
import ru.melritra.bluetoothControl.interactors.bluetoothConnector.BluetoothConnectorInteractor
import ru.melritra.common.core.channels.BaseFlowChannel
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.melritra.common.core.usecase.BaseFlowableUseCaseWithoutParameters
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.common.core.utils.Log

class BluetoothConnectorFlowableChannelHandler(
    override val interactor: BluetoothConnectorInteractor,
) : BaseFlowChannel<BluetoothConnectorInteractor>() {

    override fun getMethodNames(): List<String> =
        listOf(
            "ScanBluetoothDevicesUseCase",
        )

        /**
         * The catch-all below turns any exception into an error response instead of letting it
         * propagate. It only covers building the flow: flows are cold, so failures raised later
         * while the caller collects the mapped flow are not caught here.
         */
        @Suppress("SwallowedException")
        override suspend fun methodCall(method: String?, json: String?): Flow<Response<String>>? {
            return when (method) {
                interactor.scanBluetoothDevicesUseCase.methodName -> {
            val useCase = interactor.scanBluetoothDevicesUseCase
            try {
                when {
                    // a non-empty json is decoded as the request, otherwise the use case is run without parameters
                    !json.isNullOrEmpty() -> {
                        // If json does not decode as an EmptyRequest, decodeFromString throws, and
                        // the catch below answers with an error flow.
                        useCase.execute(JsonProvider.format.decodeFromString<EmptyRequest>(json))
                            .map { data ->
                                val response = data
                                // The successful list is re-encoded with an explicit
                                // List<BleDeviceScanResult> serializer, so the channel always
                                // sends a string; an Error is returned as it is.
                                when (response) {
                                    is Response.Success -> Response.Success(
                                        JsonProvider.format.encodeToString(
                                            JsonProvider.format.serializersModule.serializer<List<BleDeviceScanResult>>(),
                                            response.value
                                        )
                                    )
                                    is Response.Error -> response
                                }
                            }
                    }

                    // Reached when json is null or empty, as long as the use case also offers a
                    // parameterless execute.
                    useCase is BaseFlowableUseCaseWithoutParameters<*> -> {
                        useCase.execute()
                            .map {
                                val response = it
                                when (response) {
                                    is Response.Success -> Response.Success(
                                        JsonProvider.format.encodeToString(
                                            JsonProvider.format.serializersModule.serializer<List<BleDeviceScanResult>>(),
                                            response.value
                                        )
                                    )
                                    is Response.Error -> response
                                }
                            }
                    }

                    else ->
                        flow {
                            // Fallback for a use case without a parameterless execute: the flow
                            // emits one error and completes.
                            emit(
                                Response.Error(
                                    "",
                                    "Invalid use case"
                                )
                            )
                        }
                }
            } catch (e: Exception) {
                // Rethrowing keeps coroutine cancellation working; otherwise a cancelled caller
                // would receive an error response instead.
                if (e is CancellationException) throw e
                val log = Log.log
                if (KmLogging.isLoggingError) {
                    log.errorApi("BaseFlowableUseCase.executeJson", e.stackTraceToString(), e)
                }
                // The message goes through a string template, so an exception with a null message
                // produces the text "null".
                flow {
                    emit(
                        Response.Error(
                            errorCode = "",
                            errorMessage = "${e.message}"
                        )
                    )
                }
            }
         }
        else -> null
    }
}
}
