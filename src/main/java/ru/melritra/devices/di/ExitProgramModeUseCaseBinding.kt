/*
 * Supplies an ExitProgramModeUseCase to a Kodein binding. invoke takes the binding context and
 * reaches its direct container. It resolves the alarm device interaction repository and the device
 * session storage by their full generic types with no tag, then passes both to the use case
 * constructor. Whether instances are shared between calls is decided by how those two types are
 * bound.
 */
package ru.melritra.devices.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ExitProgramModeUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

@Suppress("FunctionName")
internal object ExitProgramModeUseCaseBinding : (NoArgBindingDI<*>) -> ExitProgramModeUseCase {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(singleton: NoArgBindingDI<*>): ExitProgramModeUseCase {
        // The cast throws ClassCastException when the context is not DirectDIAware, and nothing
        // checks this before the cast.
        val kodeinAware = singleton as DirectDIAware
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
        // The arguments are positional, so their order must match the constructor's parameters.
        return ExitProgramModeUseCase(
            repository,
            deviceSessionStorage,
        )
    }
}
