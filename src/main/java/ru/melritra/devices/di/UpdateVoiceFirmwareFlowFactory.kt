/*
 * Gives Kodein a lambda that builds UpdateVoiceFirmwareFlowUseCase from dependencies it resolves
 * out of the container.
 */
package ru.melritra.devices.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.UpdateVoiceFirmwareFlowUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

/**
 * The repository is resolved first, then the storage, and either lookup failing stops the use case
 * from being constructed.
 */
internal val UpdateVoiceFirmwareFlowFactory: (NoArgBindingDI<Any>.() -> UpdateVoiceFirmwareFlowUseCase) = {
    val repository = instance<AlarmDeviceInteractionRepository>()
    val storage = instance<PandoraDeviceSessionStorage>()
    UpdateVoiceFirmwareFlowUseCase(repository, storage)
}
