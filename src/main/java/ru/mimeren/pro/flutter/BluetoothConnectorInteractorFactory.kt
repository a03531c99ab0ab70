/*
 * Builds a BluetoothConnectorInteractor for a Kodein no-argument binding by resolving
 * BluetoothControlModule from the same container and asking it for the interactor, so that module
 * must be bound wherever this factory is used.
 */
package ru.mimeren.pro.flutter

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic

import ru.melritra.bluetoothControl.BluetoothControlModule
import ru.melritra.bluetoothControl.interactors.bluetoothConnector.BluetoothConnectorInteractor

internal object BluetoothConnectorInteractorFactory
    : (NoArgBindingDI<*>) -> BluetoothConnectorInteractor {

        override fun invoke(binding: NoArgBindingDI<*>): BluetoothConnectorInteractor {
            // The cast throws ClassCastException when the binding context is not DirectDIAware,
            // and the module is looked up again on every invoke.
            return (binding as DirectDIAware).directDI
                    .Instance(generic<BluetoothControlModule>())
                    .createBluetoothConnectorInteractor()
        }
}

/**
 * The factory under the name that CommonInjector binds it with.
 */
internal val bluetoothConnectorInteractorFactory: (NoArgBindingDI<*>) -> BluetoothConnectorInteractor =
    BluetoothConnectorInteractorFactory
