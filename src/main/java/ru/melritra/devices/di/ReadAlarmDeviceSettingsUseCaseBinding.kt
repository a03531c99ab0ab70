/*
 * Creates a ReadAlarmDeviceSettingsUseCase when Kodein calls this binding. It pulls the
 * interaction repository and the device session storage out of the direct container and passes
 * them to the constructor in that order.
 */
package ru.melritra.devices.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.TypeReference
import org.kodein.type.typeToken

import ru.melritra.devices.domain.deviceSession.PandoraDeviceSessionStorage
import ru.melritra.devices.interactors.alarmDeviceInteractor.usecases.ReadAlarmDeviceSettingsUseCase
import ru.melritra.devices.repository.AlarmDeviceInteractionRepository

@Suppress("FunctionName")
internal object ReadAlarmDeviceSettingsUseCaseBinding : (NoArgBindingDI<*>) -> ReadAlarmDeviceSettingsUseCase {
    /**
     * Covers the cast of each typeToken result to JVMTypeToken. The anonymous TypeReference
     * subclass keeps the full generic type in superType, and the delegate pairs that token with
     * the raw class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(singleton: NoArgBindingDI<*>): ReadAlarmDeviceSettingsUseCase {
        val kodeinAware = singleton as DirectDIAware
        // A null tag selects the untagged binding for this type. If no such binding is registered,
        // resolution fails instead of yielding a value.
        val repository: AlarmDeviceInteractionRepository = kodeinAware.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken((object : TypeReference<AlarmDeviceInteractionRepository>() {}).superType) as JVMTypeToken<AlarmDeviceInteractionRepository>,
                AlarmDeviceInteractionRepository::class.java,
            ),
            null,
        )
        val deviceSessionStorage: PandoraDeviceSessionStorage = kodeinAware.directDI.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken((object : TypeReference<PandoraDeviceSessionStorage>() {}).superType) as JVMTypeToken<PandoraDeviceSessionStorage>,
                PandoraDeviceSessionStorage::class.java,
            ),
            null,
        )
        return ReadAlarmDeviceSettingsUseCase(
            repository,
            deviceSessionStorage,
        )
    }
}
