/*
 * Use case that asks the alarm device repository to update a dynamic device by id, passing the
 * session storage to the AlarmDeviceInteractionUseCase base and implementing
 * AnyConnectionTypeInteraction.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.DynamicDeviceCommandRequest
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCase
import ru.melritra.devices.interactors.base.AnyConnectionTypeInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

class UpdateDynamicDeviceUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage,
) : AlarmDeviceInteractionUseCase<DynamicDeviceCommandRequest, Unit>(sessionStorage),
    AnyConnectionTypeInteraction {

    /**
     * Only deviceId is taken from the request, and the repository's Response is returned as is, so
     * errors are not wrapped here.
     */
    override suspend fun run(request: DynamicDeviceCommandRequest): Response<Unit> {
        return repository.updateDynamicDevice(request.deviceId)
    }
}
