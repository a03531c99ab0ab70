/*
 * Pairs a dynamic peripheral with the alarm device by forwarding the identifier and address from a
 * DynamicDeviceCommandRequest to the repository, and returns a single Response with no payload.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.requests.DynamicDeviceCommandRequest
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCase
import ru.melritra.devices.interactors.base.AnyConnectionTypeInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

class PairDynamicDeviceUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage
) : AlarmDeviceInteractionUseCase<DynamicDeviceCommandRequest, Unit>(sessionStorage), AnyConnectionTypeInteraction {
    /**
     * Only deviceId and deviceAddress are read from the request, and the result is whatever
     * Response the repository gives back.
     */
    override suspend fun run(request: DynamicDeviceCommandRequest): Response<Unit> =
        repository.pairDynamicDevice(request.deviceId, request.deviceAddress)
}
