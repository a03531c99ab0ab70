/*
 * Exposes the bypass learning procedure as a flow of learning states that needs no input, passing
 * the session storage to the base use case and taking every emitted state from the repository's
 * learnBypass.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import kotlinx.coroutines.flow.Flow

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.alarmDevice.bypass.BypassLearningState
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionFlowableUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.AnyConnectionTypeInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

class LearnBypassFlowUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage
) : AlarmDeviceInteractionFlowableUseCaseWithoutParameters<BypassLearningState>(sessionStorage), AnyConnectionTypeInteraction {
    /**
     * The repository's flow is returned as is, so its emissions, errors and completion reach the
     * collector unchanged.
     */
    override suspend fun run(request: EmptyRequest): Flow<Response<BypassLearningState>> =
        repository.learnBypass()
}
