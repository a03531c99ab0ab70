/*
 * Asks the alarm device repository to sync the time, as a parameterless use case yielding Unit and
 * marked AnyConnectionTypeInteraction; this class keeps only the repository and hands the session
 * storage to the base class.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.AnyConnectionTypeInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

class SyncTimeUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage
) : AlarmDeviceInteractionUseCaseWithoutParameters<Unit>(sessionStorage), AnyConnectionTypeInteraction {

    override suspend fun run(request: EmptyRequest): Response<Unit> {
        // Passes the repository's Response straight back without reading the empty request.
        return repository.syncTime()
    }
}
