/*
 * Supplies AlarmDeviceExecutors to the DI container. It resolves the shared MelriTraDevicesModule
 * and reads its executors through the private extension property below. Because the binding is a
 * singleton, this lookup runs once per container.
 */
package ru.mimeren.pro.flutter

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.melritra.devices.MelriTraDevicesModule
import ru.melritra.devices.domain.executors.AlarmDeviceExecutors

internal object AlarmDeviceExecutorsCreator : (NoArgBindingDI<*>) -> AlarmDeviceExecutors {
    override fun invoke(binding: NoArgBindingDI<*>): AlarmDeviceExecutors {
        return binding.directDI.instance<MelriTraDevicesModule>().alarmDeviceExecutors
    }
}

/**
 * The module's executors in the property form that the creator reads.
 */
private val MelriTraDevicesModule.alarmDeviceExecutors: AlarmDeviceExecutors
    get() = getAlarmDeviceExecutors()
