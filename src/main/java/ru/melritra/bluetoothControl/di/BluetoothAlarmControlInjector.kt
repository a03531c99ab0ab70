/*
 * Builds a lazily created Kodein container that extends the Bluetooth control container and adds
 * the alarm-device interaction module and the given alarm interactor, then resolves the modem boot
 * mode use case from it.
 */
package ru.melritra.bluetoothControl.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.singleton

import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.SetBluetoothModemBootModeUseCase
import ru.melritra.devices.interactors.alarmDeviceInteractor.AlarmDeviceInteractor

class BluetoothAlarmControlInjector(
    bluetoothInjector: BluetoothControlInjector,
    alarmDeviceInteractor: AlarmDeviceInteractor
) {

    /**
     * DI.lazy defers building until first resolution.
     */
    private val container = DI.lazy {
        extend(bluetoothInjector.container)
        importAll(BluetoothControlModules.bluetoothAlarmDeviceInteractionModule)
        // Binding as a singleton makes every resolution return this same passed-in instance.
        bind<AlarmDeviceInteractor>() with singleton {
            alarmDeviceInteractor
        }
    }

    fun setBluetoothModemBootModeUseCase(): SetBluetoothModemBootModeUseCase = container.direct.instance()

}
