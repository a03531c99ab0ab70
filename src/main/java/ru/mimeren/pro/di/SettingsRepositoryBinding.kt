/*
 * Creates a SettingsRepository from one ProponNetworkDataSource resolved in the container. The
 * type comes from a dedicated TypeReference, wrapped with the raw class for the lookup.
 */
package ru.mimeren.pro.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.mimeren.pro.data.network.ProponNetworkDataSource
import ru.mimeren.pro.data.repository.settings.SettingsRepository

internal object SettingsRepositoryBinding : (NoArgBindingDI<*>) -> SettingsRepository{

    override fun invoke(bindingDI: NoArgBindingDI<*>): SettingsRepository {
        val token = typeToken(ProponNetworkDataSourceTypeReferenceForSettingsRepository().superType) as JVMTypeToken<ProponNetworkDataSource>
        // The null tag means only an untagged ProponNetworkDataSource binding can satisfy this
        // lookup.
        val dataSource = bindingDI.directDI.Instance(GenericJVMTypeTokenDelegate(token, ProponNetworkDataSource::class.java), null)
        return SettingsRepository(dataSource)
    }
}
