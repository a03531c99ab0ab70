/*
 * Asks the alarm device to leave boot mode by passing run directly to the interaction repository
 * and returning its Response untouched. Unlike the connect and delete use cases, this one is
 * tagged BluetoothOnlyInteraction, and the session storage only reaches the base class.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.BluetoothOnlyInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

class ExitAlarmDeviceBootModeUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage
) : AlarmDeviceInteractionUseCaseWithoutParameters<Unit>(
    sessionStorage = sessionStorage
), BluetoothOnlyInteraction {

    override suspend fun run(request: EmptyRequest): Response<Unit> {
        return repository.exitBootMode()
    }
}
