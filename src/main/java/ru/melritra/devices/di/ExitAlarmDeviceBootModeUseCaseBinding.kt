/*
 * Creates an ExitAlarmDeviceBootModeUseCase from a Kodein binding context as a reusable function
 * object.
 */
package ru.melritra.devices.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ExitAlarmDeviceBootModeUseCase

object ExitAlarmDeviceBootModeUseCaseBinding : (NoArgBindingDI<Any>) -> ExitAlarmDeviceBootModeUseCase {
    override fun invoke(singleton: NoArgBindingDI<Any>): ExitAlarmDeviceBootModeUseCase {
        // Each dependency is looked up by the constructor parameter type Kotlin infers, and a
        // missing binding throws.
        return ExitAlarmDeviceBootModeUseCase(singleton.directDI.instance(), singleton.directDI.instance())
    }
}
