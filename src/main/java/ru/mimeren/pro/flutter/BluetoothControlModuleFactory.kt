/*
 * Builds a BluetoothControlModule for a Kodein no-argument binding from two container entries,
 * PandoraDeviceSessionStorage and a tagged CoroutineDispatcher, so both must be bound before the
 * module is first requested.
 */
package ru.mimeren.pro.flutter

import kotlinx.coroutines.CoroutineDispatcher

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic

import ru.melritra.bluetoothControl.BluetoothControlModule
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage

/**
 * The injector is read only in invoke, for its background dispatcher tag.
 */
internal class BluetoothControlModuleFactory(
        private val injector: CommonInjector
) : (NoArgBindingDI<*>) -> BluetoothControlModule {

    override fun invoke(binding: NoArgBindingDI<*>): BluetoothControlModule {
        val adapter: DirectDIAware = binding as DirectDIAware

        // The dispatcher is looked up under the injector's background tag.
        return BluetoothControlModule(
                adapter.directDI.Instance(generic<PandoraDeviceSessionStorage>()),
                adapter.directDI.Instance(generic<CoroutineDispatcher>(), tag = injector.backgroundDispatcherTag)
        )
    }
}
