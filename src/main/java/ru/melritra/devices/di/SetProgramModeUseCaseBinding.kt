/*
 * Produces a SetProgramModeUseCase for a Kodein binding from three dependencies: the service PIN
 * storage, the interaction repository and the device session storage. Each is looked up in the
 * direct container by full generic type without a tag, and then all three go to the constructor.
 */
package ru.melritra.devices.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.SetProgramModeUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository
import ru.melritra.devices.repository.ServicePinStorage

@Suppress("FunctionName")
internal object SetProgramModeUseCaseBinding : (NoArgBindingDI<*>) -> SetProgramModeUseCase {
    /**
     * Suppresses the warning from the unchecked casts to JVMTypeToken in each of the three lookups
     * below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(singleton: NoArgBindingDI<*>): SetProgramModeUseCase {
        val kodeinAware = singleton as DirectDIAware
        // This lookup runs first, but none of the lookups depends on another. A failure in any of
        // them ends invoke before the use case is built.
        val servicePinStorage: ServicePinStorage = kodeinAware.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken((object : TypeReference<ServicePinStorage>() {}).superType) as JVMTypeToken<ServicePinStorage>,
                ServicePinStorage::class.java,
            ),
            null,
        )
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
        // ServicePinStorage is passed first here, so if the constructor's parameters are
        // reordered, this call must be changed to match.
        return SetProgramModeUseCase(
            servicePinStorage,
            repository,
            deviceSessionStorage,
        )
    }
}
