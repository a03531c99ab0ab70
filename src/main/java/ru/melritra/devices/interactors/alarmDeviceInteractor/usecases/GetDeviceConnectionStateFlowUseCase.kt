/*
 * Exposes the alarm device's connection state as a stream: run returns the interaction
 * repository's Flow directly, so each emitted item is already wrapped in a Response and nothing is
 * collected here. It extends the flowable variant of the interaction base class, gets the session
 * storage only for that base, and is tagged AnyConnectionTypeInteraction.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import kotlinx.coroutines.flow.Flow

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.alarmDevice.connection.ConnectionState
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionFlowableUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.AnyConnectionTypeInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

class GetDeviceConnectionStateFlowUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage
) : AlarmDeviceInteractionFlowableUseCaseWithoutParameters<ConnectionState>(
    sessionStorage = sessionStorage
), AnyConnectionTypeInteraction {

    override suspend fun run(request: EmptyRequest): Flow<Response<ConnectionState>> {
        return repository.getConnectionStateFlow()
    }
}
