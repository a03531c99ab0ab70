/*
 * Creates a GetDeviceConnectionStateFlowUseCase whenever its Kodein binding needs an instance,
 * pulling both dependencies from the container. The repository is resolved before the session
 * storage, each keyed by the type a TypeReference subclass captures. The two results go to the
 * constructor as repository, then storage.
 */
package ru.melritra.devices.di

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.GetDeviceConnectionStateFlowUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

internal object GetDeviceConnectionStateFlowUseCaseBinding :
    Function1<NoArgBindingDI<*>, GetDeviceConnectionStateFlowUseCase> {
    override fun invoke(binding: NoArgBindingDI<*>): GetDeviceConnectionStateFlowUseCase {
        val aware: DirectDIAware = binding
        val directDI: DirectDI = aware.directDI
        // The token class's superType carries the full AlarmDeviceInteractionRepository type. The
        // cast gives the token that type parameter so that Instance returns a typed repository.
        val token = typeToken(GetDeviceConnectionStateFlowUseCaseBindingRepositoryToken().superType)
                as JVMTypeToken<AlarmDeviceInteractionRepository>
        val repository: AlarmDeviceInteractionRepository =
            directDI.Instance(GenericJVMTypeTokenDelegate(token, AlarmDeviceInteractionRepository::class.java), null)
        val directDI1: DirectDI = aware.directDI
        // The second lookup follows the same steps, using the storage token.
        val token1 = typeToken(GetDeviceConnectionStateFlowUseCaseBindingStorageToken().superType)
                as JVMTypeToken<PandoraDeviceSessionStorage>
        val storage: PandoraDeviceSessionStorage =
            directDI1.Instance(GenericJVMTypeTokenDelegate(token1, PandoraDeviceSessionStorage::class.java), null)
        return GetDeviceConnectionStateFlowUseCase(
            repository,
            storage
        )
    }
}
