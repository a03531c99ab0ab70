/*
 * Creates a SetAlarmDeviceBootModeUseCase from a Kodein binding context as a reusable function
 * object.
 */
package ru.melritra.devices.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SetAlarmDeviceBootModeUseCase

object SetAlarmDeviceBootModeUseCaseBinding : (NoArgBindingDI<Any>) -> SetAlarmDeviceBootModeUseCase {
    override fun invoke(singleton: NoArgBindingDI<Any>): SetAlarmDeviceBootModeUseCase {
        // Both dependencies are resolved by their inferred parameter types, and resolution throws
        // if either has no binding.
        return SetAlarmDeviceBootModeUseCase(singleton.directDI.instance(), singleton.directDI.instance())
    }
}
