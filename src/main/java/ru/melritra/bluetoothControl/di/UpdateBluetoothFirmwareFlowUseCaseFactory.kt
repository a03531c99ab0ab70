/*
 * Creates an UpdateBluetoothFirmwareFlowUseCase for a Kodein binding. It resolves
 * BluetoothDeviceInteractionRepository and PandoraDeviceSessionStorage from the direct container
 * and passes them to the constructor in that order. The object is itself the creator function, so
 * it can be given to a binding directly.
 */
package ru.melritra.bluetoothControl.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.UpdateBluetoothFirmwareFlowUseCase
import ru.melritra.bluetoothControl.repository.BluetoothDeviceInteractionRepository
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage

/**
 * Фабрика для UpdateBluetoothFirmwareFlowUseCase
 */
internal object UpdateBluetoothFirmwareFlowUseCaseFactory :
    (NoArgBindingDI<Any>) -> UpdateBluetoothFirmwareFlowUseCase {
    /**
     * Each invocation performs both lookups and returns a new use case holding the resolved
     * instances.
     */
    override fun invoke(
        singleton: NoArgBindingDI<Any>,
    ): UpdateBluetoothFirmwareFlowUseCase {
        // The repository is passed first and the storage second, matching the positional
        // constructor. Tokens are built from TypeRef superTypes so the full generic type is kept.
        // A null tag restricts matching to untagged bindings.
        return UpdateBluetoothFirmwareFlowUseCase(
            singleton.directDI.Instance(
                tag = null,
                type = GenericJVMTypeTokenDelegate(
                    typeToken(BluetoothDeviceInteractionRepositoryTypeRef().superType)
                        as JVMTypeToken<BluetoothDeviceInteractionRepository>,
                    BluetoothDeviceInteractionRepository::class.java,
                ),
            ),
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
