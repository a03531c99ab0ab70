/*
 * Registers a chain of Kodein singletons: a CoreBluetoothModule, then its repository factory, then
 * that factory's device repository. Each one is created lazily on first request and cached.
 */
package ru.melritra.bluetoothControl.di

import kotlin.coroutines.CoroutineContext

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

import ru.melritra.common.bluetooth.CoreBluetoothModule
import ru.melritra.common.bluetooth.repository.BluetoothDeviceRepository
import ru.melritra.common.bluetooth.repository.BluetoothRepositoryFactory

/**
 * Привязки для Bluetooth модуля
 */
internal object BluetoothModuleBindings : (DI.Builder) -> Unit {
    override fun invoke(builder: DI.Builder) {
        with(builder) {
            // Базовые Bluetooth синглтоны
            bind<CoreBluetoothModule>() with singleton {
                // A CoroutineContext must be bound in the same container, otherwise resolving this
                // singleton fails.
                val coroutineContext = instance<CoroutineContext>()
                CoreBluetoothModule(coroutineContext)
            }
            
            bind<BluetoothRepositoryFactory>() with singleton {
                // Exposes the module's own factory rather than a new one, so every consumer shares
                // it.
                instance<CoreBluetoothModule>().bluetoothRepositoryFactory
            }
            
            bind<BluetoothDeviceRepository>() with singleton {
                // Because this goes through the factory binding, the device repository always
                // comes from the single cached CoreBluetoothModule.
                instance<BluetoothRepositoryFactory>().deviceRepository
            }
            
        }
    }
}
