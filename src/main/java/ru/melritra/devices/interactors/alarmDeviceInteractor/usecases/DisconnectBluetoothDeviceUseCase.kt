/*
 * Closes the connection to the alarm device: run takes an EmptyRequest and returns whatever
 * Response the interaction repository's disconnect gives, with no mapping. The session storage is
 * passed only to the base class, and the class is tagged AnyConnectionTypeInteraction.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.AnyConnectionTypeInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

class DisconnectBluetoothDeviceUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage
) : AlarmDeviceInteractionUseCaseWithoutParameters<Unit>(
    sessionStorage = sessionStorage
), AnyConnectionTypeInteraction {

    override suspend fun run(request: EmptyRequest): Response<Unit> {
        return repository.disconnect()
    }
}
