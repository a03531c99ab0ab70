/*
 * Groups the Bluetooth use cases for starting a device scan, stopping it, opening a device session
 * as a flowable and closing that session into one interactor, so callers reach all four through a
 * single object.
 */
package ru.melritra.bluetoothControl.interactors.bluetoothConnector

import ru.melritra.bluetoothControl.di.BluetoothControlInjector
import ru.melritra.bluetoothControl.interactors.bluetoothConnector.usecases.CloseBluetoothDeviceSessionUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothConnector.usecases.OpenBluetoothDeviceSessionFlowableUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothConnector.usecases.ScanBluetoothDevicesUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothConnector.usecases.StopBluetoothScanUseCase
import ru.melritra.common.core.usecase.BaseInteractor

class BluetoothConnectorInteractor(injector: BluetoothControlInjector) : BaseInteractor() {
    /**
     * Each property is resolved from the injector once, during construction, so the injector must
     * already be able to supply every use case when the interactor is created.
     */
    val scanBluetoothDevicesUseCase: ScanBluetoothDevicesUseCase = injector.scanBluetoothDevicesUseCase()
    val stopBluetoothScanUseCase: StopBluetoothScanUseCase = injector.stopBluetoothScanUseCase()
    val openBluetoothDeviceSessionFlowableUseCase: OpenBluetoothDeviceSessionFlowableUseCase = injector.openBluetoothDeviceSessionFlowableUseCase()
    val closeBluetoothDeviceSessionUseCase: CloseBluetoothDeviceSessionUseCase = injector.closeBluetoothDeviceSessionUseCase()
}
