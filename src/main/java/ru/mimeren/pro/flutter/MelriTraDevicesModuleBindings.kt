/*
 * Registers five device types in a Kodein DI.Builder as singletons, each made by a creator that
 * receives the binding context and can resolve its own dependencies from it. Kodein builds each
 * singleton on its first retrieval and then reuses it for that container, so each creator runs at
 * most once per container.
 */
package ru.mimeren.pro.flutter

import org.kodein.di.DI
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.bind
import org.kodein.di.singleton

import ru.melritra.devices.MelriTraDevicesModule
import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.domain.executors.AlarmDeviceExecutors
import ru.melritra.devices.interactors.alarmDeviceInteractor.AlarmDeviceInteractor
import ru.melritra.devices.repository.ServicePinStorage

internal object MelriTraDevicesModuleBindings : (DI.Builder) -> Unit {

    /**
     * Binding any of these types a second time in the same builder makes Kodein throw unless
     * overriding is allowed.
     */
    override fun invoke(builder: DI.Builder) {
        with(builder) {
            bind<MelriTraDevicesModule>() with singleton { createMelriTraDevicesModule() }
            bind<ServicePinStorage>() with singleton { createInMemoryPinStorage() }
            bind<PandoraDeviceSessionStorage>() with singleton { createPandoraDeviceSessionStorage() }
            bind<AlarmDeviceInteractor>() with singleton { createAlarmDeviceInteractor() }
            bind<AlarmDeviceExecutors>() with singleton { createAlarmDeviceExecutors() }
        }
    }

}

// The builders that the bindings above call: each one is the creator of the same name in this folder.
private fun NoArgBindingDI<*>.createMelriTraDevicesModule() = MelriTraDevicesModuleCreator(this)
/**
 * Inside a singleton lambda the receiver is NoArgBindingDI, so these builders are extensions on it
 * and hand this to the creators.
 */
private fun NoArgBindingDI<*>.createInMemoryPinStorage() = InMemoryPinStorageCreator(this)
private fun NoArgBindingDI<*>.createPandoraDeviceSessionStorage() = PandoraDeviceSessionStorageCreator(this)
private fun NoArgBindingDI<*>.createAlarmDeviceInteractor() = AlarmDeviceInteractorCreator(this)
private fun NoArgBindingDI<*>.createAlarmDeviceExecutors() = AlarmDeviceExecutorsCreator(this)
