/*
 * Builds MelriTraDevicesModule from the session storage and PIN storage resolved in the same
 * container. As a singleton, each creator that resolves it gets this one module.
 */
package ru.mimeren.pro.flutter

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.melritra.devices.MelriTraDevicesModule

internal object MelriTraDevicesModuleCreator : (NoArgBindingDI<*>) -> MelriTraDevicesModule{
    override fun invoke(binding: NoArgBindingDI<*>): MelriTraDevicesModule{
        return MelriTraDevicesModule(
            pandoraDeviceSessionStorage = binding.directDI.instance(),
            servicePinStorage = binding.directDI.instance(),
        )
    }
}
