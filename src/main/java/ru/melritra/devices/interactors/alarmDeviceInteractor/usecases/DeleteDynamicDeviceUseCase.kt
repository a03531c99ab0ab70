/*
 * Deletes one dynamic device from the alarm device: run unpacks the request and hands it to the
 * interaction repository, whose Response is returned as is. The session storage goes only to the
 * base class, and the class is tagged AnyConnectionTypeInteraction.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.DynamicDeviceCommandRequest
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCase
import ru.melritra.devices.interactors.base.AnyConnectionTypeInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

class DeleteDynamicDeviceUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage
) : AlarmDeviceInteractionUseCase<DynamicDeviceCommandRequest, Unit>(
    sessionStorage = sessionStorage
), AnyConnectionTypeInteraction {

    override suspend fun run(request: DynamicDeviceCommandRequest): Response<Unit> {
        // Only deviceId is read from the request; no other field of it is used.
        return repository.deleteDynamicDevice(request.deviceId)
    }
}
