/*
 * Groups the Bluetooth device use cases behind one object: operation mode and manufacturer data
 * reads, firmware update, boot-mode entry and exit, and connection control. Each one is pulled
 * from the injector once, at construction. Callers reach the use cases through these properties
 * rather than asking the injector themselves, so all calls on one interactor share the same
 * instances for as long as it lives.
 */
package ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository

import ru.melritra.bluetoothControl.di.BluetoothControlInjector
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.ConnectBluetoothDeviceUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.DisconnectBluetoothDeviceUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.ExitBluetoothModemBootModeUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.GetBluetoothManufacturerDataUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.GetBluetoothOperationModeUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.GetDeviceConnectionStateFlowUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.SetBleBluetoothModemBootModeUseCase
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.UpdateBluetoothFirmwareFlowUseCase
import ru.melritra.common.core.usecase.BaseInteractor

class BluetoothDeviceInteractor(
    injector: BluetoothControlInjector,

    ) : BaseInteractor() {

    val getBluetoothOperationModeUseCase: GetBluetoothOperationModeUseCase = injector.getBluetoothOperationModeUseCase()
    val getBluetoothManufacturerDataUseCase: GetBluetoothManufacturerDataUseCase = injector.getBluetoothManufacturerDataUseCase()
    val updateBluetoothFirmwareFlowUseCase: UpdateBluetoothFirmwareFlowUseCase = injector.updateBluetoothFirmwareFlowUseCase()
    val exitBluetoothModemBootModeUseCase: ExitBluetoothModemBootModeUseCase = injector.exitBluetoothModemBootModeUseCase()
    /**
     * Callers know this use case as setBluetoothBootModeUseCase. Its type is the Ble variant, and
     * it comes from the injector factory named setBluetoothModemBootModeUseCase.
     */
    val setBluetoothBootModeUseCase: SetBleBluetoothModemBootModeUseCase = injector.setBluetoothModemBootModeUseCase()

    /**
     * The last three properties deal with the session link itself: a state flow to observe, plus
     * connect and disconnect actions that reach the current session's connection manager.
     */
    val getDeviceConnectionStateFlowUseCase: GetDeviceConnectionStateFlowUseCase = injector.getDeviceConnectionStateFlowUseCase()
    val connectBluetoothDeviceUseCase: ConnectBluetoothDeviceUseCase = injector.connectBluetoothDeviceUseCase()
    val disconnectBluetoothDeviceUseCase: DisconnectBluetoothDeviceUseCase = injector.disconnectBluetoothDeviceUseCase()

}
