/*
 * Supplies the factory function Kodein calls to build an UpdateDeviceUseCase, resolving its
 * DeviceRepository from the binding's DirectDI on each invocation.
 */
package ru.mimeren.pro.di

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import ru.mimeren.pro.data.repository.device.DeviceRepository
import ru.mimeren.pro.domain.ineractors.device.update.UpdateDeviceUseCase

internal object UpdateDeviceUseCaseBinding : (NoArgBindingDI<Any>) -> UpdateDeviceUseCase {

    override fun invoke(binding: NoArgBindingDI<Any>): UpdateDeviceUseCase {
        val directDI: DirectDI = (binding as DirectDIAware).directDI
        // Uses the same DeviceRepository type as SaveAlarmSettingsUseCaseBinding, but through its
        // own reference class.
        val token = typeToken(UpdateDeviceDeviceRepositoryRef().superType) as JVMTypeToken<DeviceRepository>
        val deviceRepository: DeviceRepository =
            directDI.Instance(GenericJVMTypeTokenDelegate(token, DeviceRepository::class.java), null)
        return UpdateDeviceUseCase(deviceRepository)
    }
}
