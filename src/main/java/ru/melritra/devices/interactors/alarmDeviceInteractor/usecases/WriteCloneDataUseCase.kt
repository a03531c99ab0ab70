/*
 * Sends the clone data held in the request to the device through the repository, and it is allowed
 * over any connection type because canBeExecutedBy here always returns true.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.WriteCloneDataRequest
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCase
import ru.melritra.devices.interactors.base.AnyConnectionTypeInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

class WriteCloneDataUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage,
): AlarmDeviceInteractionUseCase<WriteCloneDataRequest, Unit>(sessionStorage), AnyConnectionTypeInteraction {
    /**
     * Only cloneData is read from the request, and the repository's Response is the result.
     */
    override suspend fun run(request: WriteCloneDataRequest): Response<Unit> = repository.writeCloneData(request.cloneData)
}
