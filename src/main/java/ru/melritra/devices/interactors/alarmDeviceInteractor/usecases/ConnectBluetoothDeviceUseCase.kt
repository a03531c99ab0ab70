/*
 * Opens the connection to the alarm device by delegating run straight to the interaction
 * repository and returning its Response unchanged; the session storage is only forwarded to the
 * base class, and the use case is tagged AnyConnectionTypeInteraction.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.AnyConnectionTypeInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

class ConnectBluetoothDeviceUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage
) : AlarmDeviceInteractionUseCaseWithoutParameters<Unit>(
    sessionStorage = sessionStorage
), AnyConnectionTypeInteraction {

    override suspend fun run(request: EmptyRequest): Response<Unit> {
        return repository.connect()
    }
}
