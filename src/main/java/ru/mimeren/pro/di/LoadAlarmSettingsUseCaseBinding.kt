/*
 * Supplies the factory function Kodein calls to build a LoadAlarmSettingsUseCase, looking up its
 * SettingsRepository in the binding's DirectDI on each call.
 */
package ru.mimeren.pro.di

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import ru.mimeren.pro.data.repository.settings.SettingsRepository
import ru.mimeren.pro.domain.ineractors.settings.alarm.load.LoadAlarmSettingsUseCase

internal object LoadAlarmSettingsUseCaseBinding : (NoArgBindingDI<Any>) -> LoadAlarmSettingsUseCase {

    override fun invoke(binding: NoArgBindingDI<Any>): LoadAlarmSettingsUseCase {
        // The binding context must also be DirectDIAware, or the cast fails before any lookup.
        val directDI: DirectDI = (binding as DirectDIAware).directDI
        val token = typeToken(LoadAlarmSettingsSettingsRepositoryRef().superType) as JVMTypeToken<SettingsRepository>
        // Resolution throws if no untagged SettingsRepository binding exists.
        val repository: SettingsRepository =
            directDI.Instance(GenericJVMTypeTokenDelegate(token, SettingsRepository::class.java), null)
        return LoadAlarmSettingsUseCase(repository)
    }
}
