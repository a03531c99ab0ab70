/*
 * Hands Kodein a binding body that creates StartRequestingDeviceStateUseCase from the interaction
 * repository and session storage.
 */
package ru.melritra.devices.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.StartRequestingDeviceStateUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

/**
 * Because the lambda's receiver is NoArgBindingDI, both lookups need no argument, and an unbound
 * type throws before construction.
 */
internal val StartRequestingDeviceStateFactory: (NoArgBindingDI<Any>.() -> StartRequestingDeviceStateUseCase) = {
    val repository = instance<AlarmDeviceInteractionRepository>()
    val storage = instance<PandoraDeviceSessionStorage>()
    StartRequestingDeviceStateUseCase(repository, storage)
}
