/*
 * Creates a GetCloneBypassStateUseCase from a Kodein binding context. It converts the context into
 * a DirectDI, resolves the alarm-device interaction repository and the device session storage from
 * it, and passes both to the use case's constructor, repository first.
 */
package ru.melritra.devices.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.GetCloneBypassStateUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

internal object GetCloneBypassStateUseCaseProvider: (NoArgBindingDI<*>) -> GetCloneBypassStateUseCase{

    override fun invoke(singleton: NoArgBindingDI<*>): GetCloneBypassStateUseCase{
        // Throws ClassCastException if the supplied context does not implement DirectDIAware, so
        // both lookups below depend on this cast.
        val directInstance =(singleton as DirectDIAware).directDI

        val alarmDeviceInteractionRepository: AlarmDeviceInteractionRepository =
            directInstance.instance()

        val pandoraDeviceSessionStorage: PandoraDeviceSessionStorage =
            directInstance.instance()

        return GetCloneBypassStateUseCase(alarmDeviceInteractionRepository, pandoraDeviceSessionStorage)
    }
}
