/*
 * Asks the Bluetooth interaction repository to take the modem out of boot mode and hands back its
 * Response unchanged, adding no checks of its own.
 */
package ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases

import ru.melritra.bluetoothControl.repository.BluetoothDeviceInteractionRepository
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.BluetoothOnlyInteraction

/**
 * The session storage goes only to the base class; this class keeps just the repository.
 */
class ExitBluetoothModemBootModeUseCase(
    private val repository: BluetoothDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage,
) : AlarmDeviceInteractionUseCaseWithoutParameters<Unit>(sessionStorage), BluetoothOnlyInteraction{

    override suspend fun run(request: EmptyRequest): Response<Unit> =
        repository.exitBluetoothBootMode()
}
