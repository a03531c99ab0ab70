/*
 * Hands Kodein a binding body that creates StopRequestingDeviceStateUseCase from the interaction
 * repository and session storage.
 */
package ru.melritra.devices.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.StopRequestingDeviceStateUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

/**
 * Both dependencies are resolved by type through the receiver, so an unbound type raises an error
 * before the use case exists.
 */
internal val StopRequestingDeviceStateFactory: (NoArgBindingDI<Any>.() -> StopRequestingDeviceStateUseCase) = {
    val repository = instance<AlarmDeviceInteractionRepository>()
    val storage = instance<PandoraDeviceSessionStorage>()
    StopRequestingDeviceStateUseCase(repository, storage)
}
