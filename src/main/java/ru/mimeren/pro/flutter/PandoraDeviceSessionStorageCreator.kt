/*
 * Builds a new PandoraDeviceSessionStorage with no dependencies. The singleton binding keeps one
 * session store for the whole container.
 */
package ru.mimeren.pro.flutter

import org.kodein.di.bindings.NoArgBindingDI

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage

internal object PandoraDeviceSessionStorageCreator : (NoArgBindingDI<*>) -> PandoraDeviceSessionStorage{
    override fun invoke(binding: NoArgBindingDI<*>) = PandoraDeviceSessionStorage()
}
