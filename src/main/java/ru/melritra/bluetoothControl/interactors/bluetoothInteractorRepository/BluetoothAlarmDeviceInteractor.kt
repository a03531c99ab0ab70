/*
 * Exposes one use case for putting the Bluetooth modem into boot mode, taken from the alarm
 * control injector once, when the interactor is built.
 */
package ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository

import ru.melritra.bluetoothControl.di.BluetoothAlarmControlInjector
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.SetBluetoothModemBootModeUseCase
import ru.melritra.common.core.usecase.BaseInteractor

class BluetoothAlarmDeviceInteractor(
    injector: BluetoothAlarmControlInjector,
) : BaseInteractor() {

    val setBluetoothModemBootModeUseCase: SetBluetoothModemBootModeUseCase = injector.setBluetoothModemBootModeUseCase()

}
