/*
 * Asks the alarm device repository to stop requesting device state, as a parameterless use case
 * yielding Unit and marked BluetoothOnlyInteraction; the session storage goes only to the base
 * class.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.BluetoothOnlyInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

class StopRequestingDeviceStateUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage
) : AlarmDeviceInteractionUseCaseWithoutParameters<Unit>(sessionStorage), BluetoothOnlyInteraction {

    override suspend fun run(request: EmptyRequest): Response<Unit> {
        // Returns the repository's Response unchanged, so any failure it reports reaches the
        // caller; the empty request is never read.
        return repository.stopRequestingDeviceState()
    }
}
