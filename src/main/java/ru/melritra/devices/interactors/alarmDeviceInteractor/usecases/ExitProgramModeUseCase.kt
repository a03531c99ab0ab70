/*
 * Takes the alarm device out of program mode: run ignores its EmptyRequest and returns the
 * Response of the interaction repository's exitProgramMode call unchanged. Like the boot-mode
 * exit, it is tagged BluetoothOnlyInteraction, and the session storage is handed only to the base
 * class.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.BluetoothOnlyInteraction
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

class ExitProgramModeUseCase(
    private val repository: AlarmDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage
) : AlarmDeviceInteractionUseCaseWithoutParameters<Unit>(
    sessionStorage = sessionStorage
), BluetoothOnlyInteraction {

    override suspend fun run(request: EmptyRequest): Response<Unit> {
        return repository.exitProgramMode()
    }
}
