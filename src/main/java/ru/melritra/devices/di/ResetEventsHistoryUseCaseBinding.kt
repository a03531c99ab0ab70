/*
 * Builds a ResetEventsHistoryUseCase for a Kodein no-argument binding from two container lookups.
 * The AlarmDeviceInteractionRepository is resolved before the PandoraDeviceSessionStorage, each
 * keyed by a TypeReference subclass. Both go to the constructor in that order.
 */
package ru.melritra.devices.di

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ResetEventsHistoryUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

internal object ResetEventsHistoryUseCaseBinding :
    Function1<NoArgBindingDI<*>, ResetEventsHistoryUseCase> {
    override fun invoke(binding: NoArgBindingDI<*>): ResetEventsHistoryUseCase {
        val aware: DirectDIAware = binding
        val directDI: DirectDI = aware.directDI
        // The token subclass's superType supplies the full repository type, and the cast gives the
        // token that type parameter.
        val token = typeToken(ResetEventsHistoryUseCaseBindingRepositoryToken().superType)
                as JVMTypeToken<AlarmDeviceInteractionRepository>
        val repository: AlarmDeviceInteractionRepository =
            directDI.Instance(GenericJVMTypeTokenDelegate(token, AlarmDeviceInteractionRepository::class.java), null)
        val directDI1: DirectDI = aware.directDI
        // Resolution of the storage follows that of the repository.
        val token1 = typeToken(ResetEventsHistoryUseCaseBindingStorageToken().superType)
                as JVMTypeToken<PandoraDeviceSessionStorage>
        val storage: PandoraDeviceSessionStorage =
            directDI1.Instance(GenericJVMTypeTokenDelegate(token1, PandoraDeviceSessionStorage::class.java), null)
        return ResetEventsHistoryUseCase(
            repository,
            storage
        )
    }
}
