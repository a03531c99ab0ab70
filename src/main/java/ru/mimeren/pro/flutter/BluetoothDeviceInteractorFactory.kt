/*
 * Builds a BluetoothDeviceInteractor for a Kodein no-argument binding by resolving
 * BluetoothControlModule from the same container and calling its creator method, so that module
 * must already be bound.
 */
package ru.mimeren.pro.flutter

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic

import ru.melritra.bluetoothControl.BluetoothControlModule
import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.BluetoothDeviceInteractor

internal object BluetoothDeviceInteractorFactory
    : (NoArgBindingDI<*>) -> BluetoothDeviceInteractor {

        override fun invoke(binding: NoArgBindingDI<*>): BluetoothDeviceInteractor {
            // The container is reached through the DirectDIAware cast, which throws
            // ClassCastException for any other binding context.
            return (binding as DirectDIAware).directDI
                    .Instance(generic<BluetoothControlModule>())
                    .createBluetoothDeviceInteractor()
        }
}

/**
 * The factory under the name that CommonInjector binds it with.
 */
internal val bluetoothDeviceInteractorFactory: (NoArgBindingDI<*>) -> BluetoothDeviceInteractor =
    BluetoothDeviceInteractorFactory
