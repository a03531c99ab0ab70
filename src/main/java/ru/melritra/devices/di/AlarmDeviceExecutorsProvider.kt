/*
 * Adapts AlarmDeviceExecutorsImpl to a plain function of the Kodein binding context, so it can
 * serve as a binding creator.
 */
package ru.melritra.devices.di

import org.kodein.di.bindings.NoArgBindingDI

import ru.melritra.devices.domain.executors.AlarmDeviceExecutors

internal object AlarmDeviceExecutorsProvider : (NoArgBindingDI<*>) -> AlarmDeviceExecutors {

    override fun invoke(di: NoArgBindingDI<*>): AlarmDeviceExecutors =
        AlarmDeviceExecutorsImpl(di)
}
