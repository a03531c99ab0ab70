/*
 * Assembles a ResetAlarmDeviceSettingsUseCase when Kodein calls this object with a binding
 * context. The context is cast to a DirectDI, the interaction repository and the device session
 * storage are resolved from it, and both go to the use case in that order.
 */
package ru.melritra.devices.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ResetAlarmDeviceSettingsUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

internal object ResetAlarmDeviceSettingsUseCaseProvider : (NoArgBindingDI<*>) -> ResetAlarmDeviceSettingsUseCase {

    override fun invoke(singleton: NoArgBindingDI<*>): ResetAlarmDeviceSettingsUseCase {
        // Fails with ClassCastException when the context is not DirectDIAware, before any
        // dependency is resolved.
        val directInstance = (singleton as DirectDIAware).directDI

        val alarmDeviceInteractionRepository: AlarmDeviceInteractionRepository =
            directInstance.instance()

        val pandoraDeviceSessionStorage: PandoraDeviceSessionStorage =
            directInstance.instance()

        return ResetAlarmDeviceSettingsUseCase(
            alarmDeviceInteractionRepository, pandoraDeviceSessionStorage
        )
    }
}
