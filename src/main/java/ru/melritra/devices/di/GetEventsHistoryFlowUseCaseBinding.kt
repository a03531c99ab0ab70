/*
 * Builds a GetEventsHistoryFlowUseCase for a Kodein no-argument binding. It resolves an
 * AlarmDeviceInteractionRepository first and a PandoraDeviceSessionStorage second, each keyed by a
 * TypeReference subclass, and passes them to the constructor in that order.
 */
package ru.melritra.devices.di

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.GetEventsHistoryFlowUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

internal object GetEventsHistoryFlowUseCaseBinding :
    Function1<NoArgBindingDI<*>, GetEventsHistoryFlowUseCase> {
    override fun invoke(binding: NoArgBindingDI<*>): GetEventsHistoryFlowUseCase {
        val aware: DirectDIAware = binding
        val directDI: DirectDI = aware.directDI
        // superType of the token subclass gives the full repository type used as the lookup key.
        val token = typeToken(GetEventsHistoryFlowUseCaseBindingRepositoryToken().superType)
                as JVMTypeToken<AlarmDeviceInteractionRepository>
        val repository: AlarmDeviceInteractionRepository =
            directDI.Instance(GenericJVMTypeTokenDelegate(token, AlarmDeviceInteractionRepository::class.java), null)
        val directDI1: DirectDI = aware.directDI
        // Storage is resolved second in the same way; any failure here comes after the repository
        // has already been created.
        val token1 = typeToken(GetEventsHistoryFlowUseCaseBindingStorageToken().superType)
                as JVMTypeToken<PandoraDeviceSessionStorage>
        val storage: PandoraDeviceSessionStorage =
            directDI1.Instance(GenericJVMTypeTokenDelegate(token1, PandoraDeviceSessionStorage::class.java), null)
        return GetEventsHistoryFlowUseCase(
            repository,
            storage
        )
    }
}
