/*
 * Builds a GetVehicleInformationUseCase inside a Kodein no-argument binding by resolving its
 * dependencies from the container. The binding context is cast to DirectDIAware to reach directDI;
 * each lookup uses a null tag and a GenericJVMTypeTokenDelegate that pairs a token taken from a
 * TypeReference supertype with the raw class. The interaction repository is resolved before the
 * session storage, and both go to the constructor in that order.
 */
package ru.melritra.devices.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.GetVehicleInformationUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

internal object GetVehicleInformationUseCaseFactory : (NoArgBindingDI<*>) -> GetVehicleInformationUseCase {
    override fun invoke(bindingDI: NoArgBindingDI<*>): GetVehicleInformationUseCase {
        // Kodein throws when no untagged binding matches the token, so both dependencies must be
        // bound before this factory is invoked.
        val alarmDeviceInteractionRepository = (bindingDI as DirectDIAware).directDI.Instance(
            tag = null,
            type = GenericJVMTypeTokenDelegate(
                typeToken(AlarmDeviceInteractionRepositoryToken().superType) as JVMTypeToken<AlarmDeviceInteractionRepository>,
                AlarmDeviceInteractionRepository::class.java,
            ),
        )
        // Same lookup for the session storage, keyed by PandoraDeviceSessionStorageToken.
        val deviceSessionStorage = bindingDI.directDI.Instance(
            tag = null,
            type = GenericJVMTypeTokenDelegate(
                typeToken(PandoraDeviceSessionStorageToken().superType) as JVMTypeToken<PandoraDeviceSessionStorage>,
                PandoraDeviceSessionStorage::class.java,
            ),
        )
        // Constructor order is repository first, then session storage, matching the two lookups
        // above.
        return GetVehicleInformationUseCase(
            alarmDeviceInteractionRepository,
            deviceSessionStorage,
        )
    }
}
