/*
 * Builds the Bluetooth repository implementation for a Kodein binding, taking the session storage
 * from the container that is resolving the binding.
 */
package ru.melritra.bluetoothControl.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.melritra.bluetoothControl.repository.impl.BluetoothDeviceInteractionRepositoryImpl
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage

internal object BluetoothDeviceInteractionRepositoryFactory : (NoArgBindingDI<Any>) -> BluetoothDeviceInteractionRepositoryImpl {
    override fun invoke(receiver: NoArgBindingDI<Any>): BluetoothDeviceInteractionRepositoryImpl {
        // Throws if the container has no PandoraDeviceSessionStorage binding.
        val sessionStorage = receiver.instance<PandoraDeviceSessionStorage>()
        return BluetoothDeviceInteractionRepositoryImpl(
            pandoraDeviceSessionStorage = sessionStorage,
        )
    }
}
