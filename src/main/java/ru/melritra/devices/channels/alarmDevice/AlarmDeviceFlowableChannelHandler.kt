/*
 * Routes a named method call with an optional JSON payload to one of four alarm-device flowable
 * use cases held by the interactor, and returns their results as a flow of JSON string responses.
 * methodCall compares the name against each use case's methodName and hands the payload to the
 * private executeJson extension. That extension decodes the request, runs the use case and encodes
 * each success value with the shared JsonProvider format. Unmatched names yield null, while
 * decoding or start-up failures yield a one-item error flow.
 */
package ru.melritra.devices.channels.alarmDevice

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

import ru.melritra.common.core.channels.BaseFlowChannel
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.serialization.JsonProvider
import ru.melritra.common.core.usecase.BaseFlowableUseCase
import ru.melritra.common.core.usecase.BaseFlowableUseCaseWithoutParameters
import ru.melritra.common.core.usecase.Request
import ru.melritra.common.core.utils.Log
import ru.melritra.devices.interactors.alarmDeviceInteractor.AlarmDeviceInteractor

class AlarmDeviceFlowableChannelHandler(alarmDeviceInteractor: AlarmDeviceInteractor) : BaseFlowChannel<AlarmDeviceInteractor>() {

	override val interactor: AlarmDeviceInteractor = alarmDeviceInteractor

	override suspend fun methodCall(method: String?, json: String?): Flow<Response<String>>? {
		// Checks run in order, so the first use case whose methodName equals method handles the
		// call.
		if (method == interactor.getDeviceConnectionStateFlowUseCase.methodName) {
			return interactor.getDeviceConnectionStateFlowUseCase.executeJson(json)
		}
		if (method == interactor.getDeviceTelemetryStateFlowUseCase.methodName) {
			return interactor.getDeviceTelemetryStateFlowUseCase.executeJson(json)
		}
		if (method == interactor.learnBypassFlowUseCase.methodName) {
			return interactor.learnBypassFlowUseCase.executeJson(json)
		}
		if (method == interactor.updateAlarmDeviceFirmwareFlowUseCase.methodName) {
			return interactor.updateAlarmDeviceFirmwareFlowUseCase.executeJson(json)
		}
		// Null tells the caller the name belongs to none of these use cases.
		return null
	}

	override fun getMethodNames(): List<String> = listOf("GetDeviceConnectionStateFlowUseCase", "GetDeviceTelemetryStateFlowUseCase", "LearnBypassFlowUseCase", "UpdateAlarmDeviceFirmwareFlowUseCase")
}

/**
 * Decodes [json] into the use case request (or runs a parameterless use case when [json] is empty)
 * and serializes every successful value of the resulting flow back to JSON.
 * Any failure is logged and turned into a flow with a single error response.
 */
private suspend inline fun <reified R : Request, reified T> BaseFlowableUseCase<R, T>.executeJson(json: String?): Flow<Response<String>> {
	try {
		if (!json.isNullOrEmpty()) {
			val format = JsonProvider.format
			val request = format.decodeFromString<R>(json)
			return execute(request).map { response ->
				when (response) {
					is Response.Success -> Response.Success(JsonProvider.format.encodeToString<T>(response.value))
					is Response.Error -> response
				}
			}
		}
		// Reached with an empty or null payload, where only a parameterless use case can run; the
		// cast restores the element type lost to the star projection.
		if (this is BaseFlowableUseCaseWithoutParameters<*>) {
			@Suppress("UNCHECKED_CAST")
			return (execute() as Flow<Response<T>>).map { response ->
				when (response) {
					is Response.Success -> Response.Success(JsonProvider.format.encodeToString<T>(response.value))
					is Response.Error -> response
				}
			}
		}
	} catch (e: Exception) {
		// Rethrown so coroutine cancellation propagates instead of becoming an error response.
		if (e is CancellationException) throw e
		Log.log.e(err = e, tag = "BaseFlowableUseCase.executeJson") { e.stackTraceToString() }
		return flow { emit(Response.Error.General(e)) }
	}
	// Reached when the payload is empty but the use case needs a request.
	return flow { emit(Response.Error.General(IllegalArgumentException("Empty request"))) }
}
