/*
 * Builds a GetAlarmDeviceInformationUseCase for a Kodein no-argument binding by resolving its
 * dependencies from the container. An AlarmDeviceInteractionRepository comes first and a
 * PandoraDeviceSessionStorage second, each identified by a TypeReference subclass. Both are then
 * handed to the constructor in that order.
 */
package ru.melritra.devices.di

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.GetAlarmDeviceInformationUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

internal object GetAlarmDeviceInformationUseCaseBinding :
    Function1<NoArgBindingDI<*>, GetAlarmDeviceInformationUseCase> {
    override fun invoke(binding: NoArgBindingDI<*>): GetAlarmDeviceInformationUseCase {
        val aware: DirectDIAware = binding
        val directDI: DirectDI = aware.directDI
        // Reading the token's superType keeps the exact repository type, so the lookup key matches
        // how the binding was declared.
        val token = typeToken(GetAlarmDeviceInformationUseCaseBindingRepositoryToken().superType)
                as JVMTypeToken<AlarmDeviceInteractionRepository>
        val repository: AlarmDeviceInteractionRepository =
            directDI.Instance(GenericJVMTypeTokenDelegate(token, AlarmDeviceInteractionRepository::class.java), null)
        val directDI1: DirectDI = aware.directDI
        // The storage lookup runs second. A failure here happens after the repository has already
        // been obtained.
        val token1 = typeToken(GetAlarmDeviceInformationUseCaseBindingStorageToken().superType)
                as JVMTypeToken<PandoraDeviceSessionStorage>
        val storage: PandoraDeviceSessionStorage =
            directDI1.Instance(GenericJVMTypeTokenDelegate(token1, PandoraDeviceSessionStorage::class.java), null)
        return GetAlarmDeviceInformationUseCase(
            repository,
            storage
        )
    }
}
