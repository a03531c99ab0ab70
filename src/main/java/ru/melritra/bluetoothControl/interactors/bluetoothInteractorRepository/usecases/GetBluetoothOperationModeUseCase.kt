/*
 * Fetches the device's current Bluetooth operation mode from the interaction repository and passes
 * the repository's Response straight through, with no mapping or error handling of its own.
 */
package ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases

import ru.melritra.bluetoothControl.domain.bluetooth.alarmDevice.BluetoothOperationMode
import ru.melritra.bluetoothControl.repository.BluetoothDeviceInteractionRepository
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.BluetoothOnlyInteraction

class GetBluetoothOperationModeUseCase(
    private val repository: BluetoothDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage,
) : AlarmDeviceInteractionUseCaseWithoutParameters<BluetoothOperationMode>(sessionStorage), BluetoothOnlyInteraction{
    /**
     * EmptyRequest carries nothing, so the request is ignored and the result depends only on what
     * the repository returns.
     */
    override suspend fun run(request: EmptyRequest): Response<BluetoothOperationMode> =
        repository.getBluetoothOperationMode()
}
