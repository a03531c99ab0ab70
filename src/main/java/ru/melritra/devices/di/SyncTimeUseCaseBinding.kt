/*
 * Builds a SyncTimeUseCase from the binding context. It resolves the interaction repository and
 * the device session storage from the direct container, untagged and by full generic type, then
 * constructs the use case with them.
 */
package ru.melritra.devices.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SyncTimeUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

@Suppress("FunctionName")
internal object SyncTimeUseCaseBinding : (NoArgBindingDI<*>) -> SyncTimeUseCase {
    /**
     * The suppression covers the two casts of typeToken results to JVMTypeToken.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(singleton: NoArgBindingDI<*>): SyncTimeUseCase {
        val kodeinAware = singleton as DirectDIAware
        // Instance resolves by the token pair built below. The object expression is there to
        // capture the generic type at runtime.
        val repository: AlarmDeviceInteractionRepository = kodeinAware.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken((object : TypeReference<AlarmDeviceInteractionRepository>() {}).superType) as JVMTypeToken<AlarmDeviceInteractionRepository>,
                AlarmDeviceInteractionRepository::class.java,
            ),
            null,
        )
        val deviceSessionStorage: PandoraDeviceSessionStorage = kodeinAware.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken((object : TypeReference<PandoraDeviceSessionStorage>() {}).superType) as JVMTypeToken<PandoraDeviceSessionStorage>,
                PandoraDeviceSessionStorage::class.java,
            ),
            null,
        )
        // The arguments are positional: the repository comes first and the session storage second,
        // matching the constructor's order.
        return SyncTimeUseCase(repository, deviceSessionStorage)
    }
}
