/*
 * Produces a WriteAlarmDeviceSafeSettingsUseCase for a Kodein binding. The supplied context is
 * cast to obtain a DirectDI, which resolves the interaction repository and the device session
 * storage, and the use case is constructed from those two, repository first.
 */
package ru.melritra.devices.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.WriteAlarmDeviceSafeSettingsUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

internal object WriteAlarmDeviceSafeSettingsUseCaseProvider : (NoArgBindingDI<*>) -> WriteAlarmDeviceSafeSettingsUseCase {

    override fun invoke(singleton: NoArgBindingDI<*>): WriteAlarmDeviceSafeSettingsUseCase {
        // The cast throws ClassCastException for a context that does not implement DirectDIAware,
        // so neither dependency is resolved in that case.
        val directInstance = (singleton as DirectDIAware).directDI

        val alarmDeviceInteractionRepository: AlarmDeviceInteractionRepository =
            directInstance.instance()

        val pandoraDeviceSessionStorage: PandoraDeviceSessionStorage=
            directInstance.instance()

        return WriteAlarmDeviceSafeSettingsUseCase(
            alarmDeviceInteractionRepository, pandoraDeviceSessionStorage
        )
    }
}
