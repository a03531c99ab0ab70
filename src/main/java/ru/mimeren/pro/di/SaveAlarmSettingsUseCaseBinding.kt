/*
 * Supplies the factory function Kodein calls to build a SaveAlarmSettingsUseCase. On each
 * invocation it resolves a SettingsRepository and then a DeviceRepository from the binding's
 * DirectDI, passing them to the constructor in that order.
 */
package ru.mimeren.pro.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import ru.mimeren.pro.data.repository.device.DeviceRepository
import ru.mimeren.pro.data.repository.settings.SettingsRepository
import ru.mimeren.pro.domain.ineractors.settings.alarm.save.SaveAlarmSettingsUseCase

internal object SaveAlarmSettingsUseCaseBinding : (NoArgBindingDI<Any>) -> SaveAlarmSettingsUseCase {

    override fun invoke(binding: NoArgBindingDI<Any>): SaveAlarmSettingsUseCase {
        // One cast serves both lookups, and it throws if the context is not DirectDIAware.
        val aware = binding as DirectDIAware
        val settingsToken = typeToken(SaveAlarmSettingsSettingsRepositoryRef().superType) as JVMTypeToken<SettingsRepository>
        val settingsRepository: SettingsRepository =
            aware.directDI.Instance(GenericJVMTypeTokenDelegate(settingsToken, SettingsRepository::class.java), null)
        val deviceToken = typeToken(SaveAlarmSettingsDeviceRepositoryRef().superType) as JVMTypeToken<DeviceRepository>
        val deviceRepository: DeviceRepository =
            aware.directDI.Instance(GenericJVMTypeTokenDelegate(deviceToken, DeviceRepository::class.java), null)
        // The settings repository comes first and the device repository second, matching the
        // positional parameters.
        return SaveAlarmSettingsUseCase(settingsRepository, deviceRepository)
    }
}
