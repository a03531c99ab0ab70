/*
 * Builds a BluetoothConnectionRepositoryImpl inside a Kodein binding, passing it the
 * BluetoothDeviceRepository resolved from the same container.
 */
package ru.melritra.bluetoothControl.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.melritra.bluetoothControl.repository.impl.BluetoothConnectionRepositoryImpl
import ru.melritra.common.bluetooth.repository.BluetoothDeviceRepository

/**
 * Отдельный провайдер для BluetoothConnectionRepositoryImpl
 */
internal object BluetoothConnectionRepositoryProvider : (NoArgBindingDI<*>) -> BluetoothConnectionRepositoryImpl {
    override fun invoke(bindingDi: NoArgBindingDI<*>): BluetoothConnectionRepositoryImpl {
        // The lookup runs on every invoke, so how often it happens depends on the scope of the
        // binding that uses this provider.
        val deviceRepository: BluetoothDeviceRepository = bindingDi.instance<BluetoothDeviceRepository>()
        return BluetoothConnectionRepositoryImpl(deviceRepository)
    }
}
