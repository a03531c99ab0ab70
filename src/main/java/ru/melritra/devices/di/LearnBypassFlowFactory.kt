/*
 * Gives Kodein a binding body that constructs LearnBypassFlowUseCase from dependencies resolved
 * out of the container.
 */
package ru.melritra.devices.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.LearnBypassFlowUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

/**
 * With NoArgBindingDI as receiver, instance() resolves each dependency by type, and a missing
 * binding throws before construction.
 */
internal val LearnBypassFlowFactory: (NoArgBindingDI<Any>.() -> LearnBypassFlowUseCase) = {
    val repository = instance<AlarmDeviceInteractionRepository>()
    val storage = instance<PandoraDeviceSessionStorage>()
    LearnBypassFlowUseCase(
        repository,
        storage,
    )
}
