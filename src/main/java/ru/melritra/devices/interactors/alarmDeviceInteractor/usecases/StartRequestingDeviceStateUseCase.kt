/*
 * Starts device-state requests by calling repository.startRequestingDeviceState with the fixed
 * value 3000L and returning its Response<Unit>. The request carries nothing, so every call passes
 * that same value. The class is marked BluetoothOnlyInteraction.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.BluetoothOnlyInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

@Suppress("unused")
class StartRequestingDeviceStateUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage
) : AlarmDeviceInteractionUseCaseWithoutParameters<Unit>(sessionStorage), BluetoothOnlyInteraction {

    override suspend fun run(request: EmptyRequest) = repository.startRequestingDeviceState(3000L)

}
