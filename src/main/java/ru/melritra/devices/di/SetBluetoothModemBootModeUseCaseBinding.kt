/*
 * Creates a SetBluetoothModemBootModeUseCase from a Kodein binding context as a reusable function
 * object.
 */
package ru.melritra.devices.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SetBluetoothModemBootModeUseCase

object SetBluetoothModemBootModeUseCaseBinding : (NoArgBindingDI<Any>) -> SetBluetoothModemBootModeUseCase {
    override fun invoke(singleton: NoArgBindingDI<Any>): SetBluetoothModemBootModeUseCase {
        // Both constructor arguments come from the container by inferred type, and a missing
        // binding makes resolution throw.
        return SetBluetoothModemBootModeUseCase(singleton.directDI.instance(), singleton.directDI.instance())
    }
}
