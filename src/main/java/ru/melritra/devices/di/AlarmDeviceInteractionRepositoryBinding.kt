/*
 * Builds an AlarmDeviceInteractionRepositoryImpl from a Kodein binding context, packaged as a
 * reusable function object instead of an inline lambda.
 */
package ru.melritra.devices.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import org.kodein.di.instanceOrNull

import ru.melritra.devices.repository.impl.AlarmDeviceInteractionRepositoryImpl

object AlarmDeviceInteractionRepositoryBinding : (NoArgBindingDI<Any>) -> AlarmDeviceInteractionRepositoryImpl {
    override fun invoke(singleton: NoArgBindingDI<Any>): AlarmDeviceInteractionRepositoryImpl {
        // The first dependency must be bound or resolution throws; the second is optional, since
        // instanceOrNull passes null when nothing matches.
        return AlarmDeviceInteractionRepositoryImpl(singleton.directDI.instance(), singleton.directDI.instanceOrNull())
    }
}
