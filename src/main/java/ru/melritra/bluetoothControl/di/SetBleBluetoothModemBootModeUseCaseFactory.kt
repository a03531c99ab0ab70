/*
 * Builds a SetBleBluetoothModemBootModeUseCase for a Kodein binding. It takes a
 * BluetoothDeviceInteractionRepository and a PandoraDeviceSessionStorage from the direct
 * container, in that order. It passes both to the use case constructor. Because the object
 * implements the creator function type, it can serve as the binding body itself.
 */
package ru.melritra.bluetoothControl.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.melritra.bluetoothControl.interactors.bluetoothInteractorRepository.usecases.SetBleBluetoothModemBootModeUseCase
import ru.melritra.bluetoothControl.repository.BluetoothDeviceInteractionRepository
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage

/**
 * Фабрика для SetBleBluetoothModemBootModeUseCase
 */
internal object SetBleBluetoothModemBootModeUseCaseFactory :
    (NoArgBindingDI<Any>) -> SetBleBluetoothModemBootModeUseCase {
    /**
     * Two lookups happen on every call, and one new use case is returned.
     */
    override fun invoke(
        singleton: NoArgBindingDI<Any>,
    ): SetBleBluetoothModemBootModeUseCase {
        // The constructor takes its arguments by position: repository first, storage second. Each
        // token pairs the generic type from a TypeRef with the raw class. The cast only narrows
        // the token's type parameter so that Instance returns the expected type. Both lookups use
        // a null tag.
        return SetBleBluetoothModemBootModeUseCase(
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
