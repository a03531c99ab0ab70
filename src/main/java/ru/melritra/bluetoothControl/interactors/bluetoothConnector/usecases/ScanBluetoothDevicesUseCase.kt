/*
 * Starts a Bluetooth device scan and returns the repository's stream of scan result lists
 * unchanged, after first requesting the current location from the common geo provider.
 */
package ru.melritra.bluetoothControl.interactors.bluetoothConnector.usecases

import kotlinx.coroutines.flow.Flow

import ru.melritra.bluetoothControl.domain.bluetooth.scan.BleDeviceScanResult
import ru.melritra.bluetoothControl.repository.BluetoothConnectionRepository
import ru.melritra.common.core.configuration.CommonConfigurator
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseFlowableUseCaseWithoutParameters
import ru.melritra.common.core.usecase.EmptyRequest

/**
 * UseCase поиска Bluetooth устройств
 *
 */
class ScanBluetoothDevicesUseCase internal constructor(
    private val bluetoothConnectionRepository: BluetoothConnectionRepository,
) : BaseFlowableUseCaseWithoutParameters<List<BleDeviceScanResult>>() {

    override suspend fun run(request: EmptyRequest): Flow<Response<List<BleDeviceScanResult>>> {
        // The location result is discarded. The call runs before scanning, and any exception from
        // it ends run before scanDevices is reached.
        CommonConfigurator.provideGeo.getCurrentLocation()

        return bluetoothConnectionRepository.scanDevices()
    }
}
