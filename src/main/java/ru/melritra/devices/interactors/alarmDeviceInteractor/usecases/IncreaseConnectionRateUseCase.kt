/*
 * Asks the device, over Bluetooth only, to increase its remote connection rate, and reports the
 * outcome as a Response that carries no value.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.BluetoothOnlyInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

/**
 * Bluetooth-only interaction that returns the non-null repository response unchanged.
 */
class IncreaseConnectionRateUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage
) : AlarmDeviceInteractionUseCaseWithoutParameters<Unit>(
    sessionStorage
),
    BluetoothOnlyInteraction {
    /**
     * The success payload is Unit, so callers learn only whether the request succeeded. The
     * constructor here is public rather than internal, as it is in the other use cases.
     */
    override suspend fun run(request: EmptyRequest): Response<Unit> {
        return repository.increaseRemoteConnectionRate()
    }
}
