/*
 * Turns a Kodein binding context into a WriteAlarmDeviceSettingsUseCase. It resolves the
 * interaction repository and the device session storage through the direct container with null
 * tags and passes them to the constructor.
 */
package ru.melritra.devices.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.WriteAlarmDeviceSettingsUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

/**
 * The object itself is the binding's factory function, so it can be passed wherever a function
 * from NoArgBindingDI to this use case is expected.
 */
@Suppress("FunctionName")
internal object WriteAlarmDeviceSettingsUseCaseBinding : (NoArgBindingDI<*>) -> WriteAlarmDeviceSettingsUseCase {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(singleton: NoArgBindingDI<*>): WriteAlarmDeviceSettingsUseCase {
        val kodeinAware = singleton as DirectDIAware
        val repository: AlarmDeviceInteractionRepository = kodeinAware.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken((object : TypeReference<AlarmDeviceInteractionRepository>() {}).superType) as JVMTypeToken<AlarmDeviceInteractionRepository>,
                AlarmDeviceInteractionRepository::class.java,
            ),
            null,
        )
        // This lookup runs second. If either lookup throws, no use case is created and the error
        // reaches whoever requested the instance.
        val deviceSessionStorage: PandoraDeviceSessionStorage = kodeinAware.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken((object : TypeReference<PandoraDeviceSessionStorage>() {}).superType) as JVMTypeToken<PandoraDeviceSessionStorage>,
                PandoraDeviceSessionStorage::class.java,
            ),
            null,
        )
        return WriteAlarmDeviceSettingsUseCase(
            repository,
            deviceSessionStorage,
        )
    }
}
