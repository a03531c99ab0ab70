/*
 * Builds a DisconnectBluetoothDeviceUseCase for a Kodein no-argument binding by pulling its two
 * dependencies out of the container. An AlarmDeviceInteractionRepository is resolved first and a
 * PandoraDeviceSessionStorage second, each through its own TypeReference subclass. Both are then
 * passed to the constructor in that order.
 */
package ru.melritra.devices.di

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.DisconnectBluetoothDeviceUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

internal object DisconnectBluetoothDeviceUseCaseBinding :
    Function1<NoArgBindingDI<*>, DisconnectBluetoothDeviceUseCase> {
    override fun invoke(binding: NoArgBindingDI<*>): DisconnectBluetoothDeviceUseCase {
        val aware: DirectDIAware = binding
        val directDI: DirectDI = aware.directDI
        // superType of the TypeReference subclass yields the full AlarmDeviceInteractionRepository
        // type, including any generic arguments that a class literal would lose.
        val token = typeToken(DisconnectBluetoothDeviceUseCaseBindingRepositoryToken().superType)
                as JVMTypeToken<AlarmDeviceInteractionRepository>
        // A null tag matches only the untagged binding, and Kodein throws if no such binding is
        // registered for this type.
        val repository: AlarmDeviceInteractionRepository =
            directDI.Instance(GenericJVMTypeTokenDelegate(token, AlarmDeviceInteractionRepository::class.java), null)
        val directDI1: DirectDI = aware.directDI
        // The storage is resolved after the repository, so a missing binding here surfaces only
        // once the repository has been built.
        val token1 = typeToken(DisconnectBluetoothDeviceUseCaseBindingStorageToken().superType)
                as JVMTypeToken<PandoraDeviceSessionStorage>
        val storage: PandoraDeviceSessionStorage =
            directDI1.Instance(GenericJVMTypeTokenDelegate(token1, PandoraDeviceSessionStorage::class.java), null)
        return DisconnectBluetoothDeviceUseCase(
            repository,
            storage
        )
    }
}
