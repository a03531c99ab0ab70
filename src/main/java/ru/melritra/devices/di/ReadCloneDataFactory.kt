/*
 * Supplies Kodein with a lambda that assembles ReadCloneDataUseCase from two container-provided
 * dependencies.
 */
package ru.melritra.devices.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ReadCloneDataUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

/**
 * Each instance() call looks up its type in the enclosing container; if either lookup fails, no
 * use case is built.
 */
internal val ReadCloneDataFactory: (NoArgBindingDI<Any>.() -> ReadCloneDataUseCase) = {
    val repository = instance<AlarmDeviceInteractionRepository>()
    val storage = instance<PandoraDeviceSessionStorage>()
    ReadCloneDataUseCase(repository, storage)
}
