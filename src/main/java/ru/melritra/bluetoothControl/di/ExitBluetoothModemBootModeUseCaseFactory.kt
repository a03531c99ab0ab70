/*
 * Creates an ExitBluetoothModemBootModeUseCase for a Kodein binding. It resolves two dependencies,
 * BluetoothDeviceInteractionRepository and PandoraDeviceSessionStorage, through the direct
 * container. It passes them to the constructor in that order. As the creator function type, the
 * object can be handed to a binding directly.
 */
package ru.melritra.bluetoothControl.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.ExitBluetoothModemBootModeUseCase
import ru.melritra.bluetoothControl.repository.BluetoothDeviceInteractionRepository
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage

/**
 * Фабрика для ExitBluetoothModemBootModeUseCase
 */
internal object ExitBluetoothModemBootModeUseCaseFactory :
    (NoArgBindingDI<Any>) -> ExitBluetoothModemBootModeUseCase {
    /**
     * Each invocation performs two lookups and builds one new use case from their results.
     */
    override fun invoke(
        singleton: NoArgBindingDI<Any>,
    ): ExitBluetoothModemBootModeUseCase {
        // Arguments are positional, so the repository must come first and the storage second. Each
        // token is built from its TypeRef's superType, which keeps the full generic type, paired
        // with the raw class. With a null tag only untagged bindings match.
        return ExitBluetoothModemBootModeUseCase(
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
