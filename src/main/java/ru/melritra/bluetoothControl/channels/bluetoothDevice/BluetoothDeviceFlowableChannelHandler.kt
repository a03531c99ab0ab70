/*
 * Routes a named method call with an optional JSON payload to the bluetooth firmware-update use
 * case and returns its progress as a flow of responses. methodCall picks the request or
 * parameterless path, and every emitted response passes through encodeResponse, so success values
 * reach the caller as JSON strings. An exception thrown while the flow is being built becomes a
 * one-element error flow. Any other method name gets null.
 */
package ru.melritra.bluetoothControl.channels.bluetoothDevice

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.BluetoothDeviceInteractor
import ru.melritra.common.core.channels.BaseFlowChannel
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.melritra.common.core.usecase.BaseFlowableUseCaseWithoutParameters
import ru.melritra.common.core.utils.Log
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateState
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.UpdateFirmwareDataRequest

class BluetoothDeviceFlowableChannelHandler(
	bluetoothDeviceInteractor: BluetoothDeviceInteractor,
) : BaseFlowChannel<BluetoothDeviceInteractor>() {
	override val interactor: BluetoothDeviceInteractor = bluetoothDeviceInteractor
	/**
	 * A null or unmatched method name falls through to null, not to an error flow.
	 */
	override suspend fun methodCall(method:String?, json:String?): Flow<Response<String>>? = when (method) {
		interactor.updateBluetoothFirmwareFlowUseCase.methodName -> {
			val useCase = interactor.updateBluetoothFirmwareFlowUseCase
			try {
				// A non-empty payload is decoded as the request; otherwise a parameterless use case is run
				if (!json.isNullOrEmpty()) {
					val request = JsonProvider.format.decodeFromString<UpdateFirmwareDataRequest>(json)
					useCase.execute(request).map { response -> encodeResponse(response) }
				} else if (useCase is BaseFlowableUseCaseWithoutParameters<*>) {
					// The cast is unchecked because the star-projected use case loses the
					// response's value type.
					useCase.execute().map { response -> @Suppress("UNCHECKED_CAST") encodeResponse(response as Response<FirmwareUpdateState>) }
				} else {
					// Empty payload with a use case that requires parameters yields one error
					// response instead of throwing.
					flow<Response<String>> {
						emit(
							Response.Error.General(
								NotImplementedError(),
								"Error during request/response serialization in FlowableUseCase"
							)
						)
					}
				}
			} catch (e: Exception) {
				// Cancellation is rethrown so coroutine cancellation is not turned into an error
				// response.
				if (e is CancellationException) throw e
				Log.log.e(e, "BaseFlowableUseCase.executeJson") { e.stackTraceToString() }
				flow<Response<String>> {
					emit(Response.Error.General(e, e.message))
				}
			}
		}
		else -> null
	}

	/**
	 * Only a success value is encoded to a JSON string; errors pass through unchanged.
	 */
	private fun encodeResponse(response: Response<FirmwareUpdateState>): Response<String> = when (response) {
		is Response.Success -> Response.Success(JsonProvider.format.encodeToString<FirmwareUpdateState>(response.value))
		is Response.Error -> response
	}

	override fun getMethodNames():List<String> = listOf(
		"UpdateBluetoothFirmwareFlowUseCase",
)
}
