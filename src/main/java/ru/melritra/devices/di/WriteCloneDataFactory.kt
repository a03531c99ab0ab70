/*
 * Supplies Kodein with a binding body that constructs WriteCloneDataUseCase from two
 * container-provided dependencies.
 */
package ru.melritra.devices.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.WriteCloneDataUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

/**
 * The NoArgBindingDI receiver lets instance() resolve each type without an argument, and a missing
 * binding throws before construction.
 */
internal val WriteCloneDataFactory: (NoArgBindingDI<Any>.() -> WriteCloneDataUseCase) = {
    val repository = instance<AlarmDeviceInteractionRepository>()
    val storage = instance<PandoraDeviceSessionStorage>()
    WriteCloneDataUseCase(repository, storage)
}
