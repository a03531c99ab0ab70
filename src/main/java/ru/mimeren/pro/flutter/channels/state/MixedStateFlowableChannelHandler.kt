/*
 * Routes named calls to the streaming use cases of a MixedStateInteractor and returns the chosen
 * use case's Flow of responses. methodCall compares the name against each use case's methodName;
 * getMethodNames lists the names the handler advertises.
 */
package ru.mimeren.pro.flutter.channels.state

import kotlinx.coroutines.flow.Flow
import ru.melritra.common.core.channels.BaseFlowChannel
import ru.melritra.common.core.response.Response
import ru.mimeren.pro.flutter.domain.interactors.state.MixedStateInteractor
import ru.mimeren.pro.flutter.executeJson

class MixedStateFlowableChannelHandler(
    override val interactor: MixedStateInteractor
) : BaseFlowChannel<MixedStateInteractor>() {

    // Dispatches the call to the use case with the matching method name; null when none matches.
    override suspend fun methodCall(method: String?, json: String?): Flow<Response<String>>? {
        // Branches are checked top to bottom, so the first use case whose methodName equals the
        // method wins; each accessor is called once to compare and again to execute.
        when (method) {
            interactor.stateStartListenUseCase().methodName -> {
                val useCase = interactor.stateStartListenUseCase()
                return useCase.executeJson(json)
            }
            interactor.alarmStatusUseCase().methodName -> {
                val useCase = interactor.alarmStatusUseCase()
                return useCase.executeJson(json)
            }
            interactor.deviceEventUseCase().methodName -> {
                val useCase = interactor.deviceEventUseCase()
                return useCase.executeJson(json)
            }
            interactor.trackPointsUseCase().methodName -> {
                val useCase = interactor.trackPointsUseCase()
                return useCase.executeJson(json)
            }
            interactor.deviceCommandResultUseCase().methodName -> {
                val useCase = interactor.deviceCommandResultUseCase()
                return useCase.executeJson(json)
            }
        }
        // Reached when no branch matched the method name.
        return null
    }

    /**
     * These literal names are separate from the methodName values used for dispatch, so both must
     * agree for an advertised method to be handled.
     */
    override fun getMethodNames(): List<String> = listOf(
        "MixedStateStartListenUseCase",
        "MixedAlarmStatusUseCase",
        "MixedDeviceEventUseCase",
        "MixedTrackPointsUseCase",
        "MixedDeviceCommandResultUseCase"
    )

}
