package ru.mimeren.pro.flutter

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.melritra.devices.MelriTraDevicesModule
import ru.melritra.devices.interactors.alarmDeviceInteractor.AlarmDeviceInteractor

internal object AlarmDeviceInteractorCreator : (NoArgBindingDI<*>) -> AlarmDeviceInteractor{
    override fun invoke(binding: NoArgBindingDI<*>): AlarmDeviceInteractor{
        // Built by the shared MelriTraDevicesModule. The singleton binding means
        // createAlarmDeviceInteractor runs once per container.
        return binding.directDI.instance<MelriTraDevicesModule>().createAlarmDeviceInteractor()
    }
}
