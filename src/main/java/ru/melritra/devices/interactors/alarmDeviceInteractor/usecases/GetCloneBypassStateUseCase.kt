/*
 * Fetches the clone bypass state from the alarm device by returning the interaction repository's
 * Response of CloneBypassState unchanged. The session storage is passed positionally, not by name
 * as in the sibling use cases, and only to the base class; the class is tagged
 * AnyConnectionTypeInteraction.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.alarmDevice.bypass.CloneBypassState
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.AnyConnectionTypeInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

class GetCloneBypassStateUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage
) : AlarmDeviceInteractionUseCaseWithoutParameters<CloneBypassState>(
    sessionStorage
), AnyConnectionTypeInteraction {

    override suspend fun run(request: EmptyRequest): Response<CloneBypassState> {
        return repository.getCloneBypassState()
    }
}
