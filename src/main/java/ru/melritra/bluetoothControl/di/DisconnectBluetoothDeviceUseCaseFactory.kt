/*
 * Builds a DisconnectBluetoothDeviceUseCase from inside a Kodein binding. It fetches
 * PandoraDeviceSessionStorage from the container. The object implements the binding's creator
 * function type, so the object itself is the factory.
 */
package ru.melritra.bluetoothControl.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.DisconnectBluetoothDeviceUseCase
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage

/**
 * Фабрика для DisconnectBluetoothDeviceUseCase
 */
internal object DisconnectBluetoothDeviceUseCaseFactory :
    (NoArgBindingDI<Any>) -> DisconnectBluetoothDeviceUseCase {
    /**
     * Each call does one container lookup and returns a new use case built around the resolved
     * storage.
     */
    override fun invoke(
        singleton: NoArgBindingDI<Any>,
    ): DisconnectBluetoothDeviceUseCase {
        // The unchecked cast narrows the generic token from typeToken so that Instance returns
        // PandoraDeviceSessionStorage, and a null tag means only the untagged binding is matched.
        return DisconnectBluetoothDeviceUseCase(
            singleton.directDI.Instance(
                tag = null,
                type = GenericJVMTypeTokenDelegate(
                    typeToken(PandoraDeviceSessionStorageTypeRef().superType)
                        as JVMTypeToken<PandoraDeviceSessionStorage>,
                    PandoraDeviceSessionStorage::class.java,
                ),
            ),
        )
    }
}
