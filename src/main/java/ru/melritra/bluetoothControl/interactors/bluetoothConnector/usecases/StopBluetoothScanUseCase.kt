/*
 * Stops an ongoing Bluetooth device scan by delegating to the connection repository and returning
 * its response as is.
 */
package ru.melritra.bluetoothControl.interactors.bluetoothConnector.usecases

import ru.melritra.bluetoothControl.repository.BluetoothConnectionRepository
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCaseWithoutParameters
import ru.melritra.common.core.usecase.EmptyRequest

/**
 * UseCase для остановки поиска Bluetooth устройств
 *
 */
class StopBluetoothScanUseCase internal constructor(
    private val bluetoothConnectionRepository: BluetoothConnectionRepository,
) : BaseUseCaseWithoutParameters<Unit>() {

    override suspend fun run(request: EmptyRequest): Response<Unit> {
        // A failure from the repository reaches the caller unchanged as its Response, with no
        // wrapping here.
        return bluetoothConnectionRepository.stopScan()
    }
}
