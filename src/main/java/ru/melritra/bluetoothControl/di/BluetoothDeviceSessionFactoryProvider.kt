/*
 * Builds a BluetoothDeviceSessionFactory inside a Kodein binding, passing it the
 * BluetoothRepositoryFactory resolved from the same container.
 */
package ru.melritra.bluetoothControl.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.melritra.bluetoothControl.domain.deviceSession.BluetoothDeviceSessionFactory
import ru.melritra.common.bluetooth.repository.BluetoothRepositoryFactory

/**
 * Отдельный провайдер для BluetoothDeviceSessionFactory
 */
internal object BluetoothDeviceSessionFactoryProvider : (NoArgBindingDI<*>) -> BluetoothDeviceSessionFactory {
    override fun invoke(bindingDi: NoArgBindingDI<*>): BluetoothDeviceSessionFactory {
        // The lookup runs on every invoke, so how often it happens depends on the scope of the
        // binding that uses this provider.
        val repositoryFactory: BluetoothRepositoryFactory = bindingDi.instance<BluetoothRepositoryFactory>()
        
        return BluetoothDeviceSessionFactory(repositoryFactory)
    }
}
