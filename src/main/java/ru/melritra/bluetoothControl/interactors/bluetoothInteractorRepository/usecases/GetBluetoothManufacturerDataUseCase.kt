/*
 * Reads manufacturer data from the Bluetooth device through the interaction repository and returns
 * the repository's Response as is, so the success and error shapes come entirely from the
 * repository.
 */
package ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases

import ru.melritra.bluetoothControl.domain.bluetooth.alarmDevice.BluetoothManufacturerData
import ru.melritra.bluetoothControl.repository.BluetoothDeviceInteractionRepository
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.EmptyRequest
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.base.AlarmDeviceInteractionUseCaseWithoutParameters
import ru.melritra.devices.interactors.base.BluetoothOnlyInteraction

/**
 * Like the other repository-backed use cases here, it passes the session storage to the base class
 * and marks itself BluetoothOnlyInteraction.
 */
class GetBluetoothManufacturerDataUseCase(
    private val repository: BluetoothDeviceInteractionRepository,
    sessionStorage: PandoraDeviceSessionStorage,
) : AlarmDeviceInteractionUseCaseWithoutParameters<BluetoothManufacturerData>(sessionStorage), BluetoothOnlyInteraction{

    override suspend fun run(request: EmptyRequest): Response<BluetoothManufacturerData> =
        repository.getBluetoothManufacturerData()


}
