/*
 * Routes channel method calls to one of five use cases on the AlarmDeviceInteractor, passing along
 * the JSON argument and returning that use case's flow of string responses. methodCall checks the
 * incoming name against each use case's methodName in turn, and getMethodNames lists the names the
 * channel exposes.
 */
package ru.mimeren.pro.flutter.channels.state

import kotlinx.coroutines.flow.Flow
import ru.melritra.common.core.channels.BaseFlowChannel
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.mimeren.pro.domain.ineractors.device.AlarmDeviceInteractor
import ru.mimeren.pro.domain.ineractors.state.StateRequest
import ru.mimeren.pro.flutter.executeJson

class StateFlowableChannelHandler(
	override val interactor: AlarmDeviceInteractor
) : BaseFlowChannel<AlarmDeviceInteractor>() {

	// Returns null when the method name matches none of the use cases.
	override suspend fun methodCall(
		method: String?,
		json: String?
	): Flow<Response<String>>? {
		if (method == interactor.alarmStatusUseCase.methodName) {
			// A null json becomes an empty string before the call, and the payload is typed as
			// EmptyRequest.
			return interactor.alarmStatusUseCase.executeJson<EmptyRequest, _>(json.orEmpty())
		}
		if (method == interactor.deviceEventUseCase.methodName) {
			return interactor.deviceEventUseCase.executeJson<EmptyRequest, _>(json.orEmpty())
		}
		if (method == interactor.stateStartListenUseCase.methodName) {
			// This is the only branch that decodes its payload as StateRequest.
			return interactor.stateStartListenUseCase.executeJson<StateRequest, _>(json.orEmpty())
		}
		if (method == interactor.trackPointsUseCase.methodName) {
			return interactor.trackPointsUseCase.executeJson<EmptyRequest, _>(json.orEmpty())
		}
		if (method == interactor.deviceCommandResultUseCase.methodName) {
			return interactor.deviceCommandResultUseCase.executeJson<EmptyRequest, _>(json.orEmpty())
		}
		return null
	}

	/**
	 * These literals are separate from each use case's methodName, so renaming one requires
	 * changing both.
	 */
	override fun getMethodNames(): List<String> {
		return listOf(
			"AlarmStatusUseCase",
			"DeviceEventUseCase",
			"StateStartListenUseCase",
			"TrackPointsUseCase",
			"DeviceCommandResultUseCase"
		)
	}
}
