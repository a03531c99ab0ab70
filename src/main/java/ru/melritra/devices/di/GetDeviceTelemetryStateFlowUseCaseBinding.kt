/*
 * Creates a GetDeviceTelemetryStateFlowUseCase for its Kodein binding by resolving its two
 * dependencies from the container. The AlarmDeviceInteractionRepository is looked up before the
 * PandoraDeviceSessionStorage, each by the type its TypeReference subclass captures. The
 * constructor receives them in that same order.
 */
package ru.melritra.devices.di

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.GetDeviceTelemetryStateFlowUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

internal object GetDeviceTelemetryStateFlowUseCaseBinding :
    Function1<NoArgBindingDI<*>, GetDeviceTelemetryStateFlowUseCase> {
    override fun invoke(binding: NoArgBindingDI<*>): GetDeviceTelemetryStateFlowUseCase {
        val aware: DirectDIAware = binding
        val directDI: DirectDI = aware.directDI
        // superType exposes the generic type held by the token subclass. The cast fixes the
        // token's parameter so that the resolved value needs no further cast.
        val token = typeToken(GetDeviceTelemetryStateFlowUseCaseBindingRepositoryToken().superType)
                as JVMTypeToken<AlarmDeviceInteractionRepository>
        val repository: AlarmDeviceInteractionRepository =
            directDI.Instance(GenericJVMTypeTokenDelegate(token, AlarmDeviceInteractionRepository::class.java), null)
        val directDI1: DirectDI = aware.directDI
        // The storage is resolved only after the repository lookup has succeeded.
        val token1 = typeToken(GetDeviceTelemetryStateFlowUseCaseBindingStorageToken().superType)
                as JVMTypeToken<PandoraDeviceSessionStorage>
        val storage: PandoraDeviceSessionStorage =
            directDI1.Instance(GenericJVMTypeTokenDelegate(token1, PandoraDeviceSessionStorage::class.java), null)
        return GetDeviceTelemetryStateFlowUseCase(
            repository,
            storage
        )
    }
}
