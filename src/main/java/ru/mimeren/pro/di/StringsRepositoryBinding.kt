/*
 * Builds a StringsRepository from a ProponNetworkDataSource and a LocalDataSource, both fetched
 * from the container. Each key is derived from its own TypeReference subclass and paired with the
 * raw class before an untagged Instance lookup.
 */
package ru.mimeren.pro.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.mimeren.pro.data.local.LocalDataSource
import ru.mimeren.pro.data.network.ProponNetworkDataSource
import ru.mimeren.pro.data.repository.resources.strings.StringsRepository

internal object StringsRepositoryBinding : (NoArgBindingDI<*>) -> StringsRepository {

    override fun invoke(bindingDI: NoArgBindingDI<*>): StringsRepository {
        val dataSourceToken = typeToken(ProponNetworkDataSourceTypeReferenceForStringsRepository().superType) as JVMTypeToken<ProponNetworkDataSource>
        val dataSource = bindingDI.directDI.Instance(GenericJVMTypeTokenDelegate(dataSourceToken, ProponNetworkDataSource::class.java), null)
        // The local source is looked up only after the network source has resolved. A missing
        // binding for either makes Kodein throw, and no repository is returned.
        val localDataSourceToken = typeToken(LocalDataSourceTypeReferenceForStringsRepository().superType) as JVMTypeToken<LocalDataSource>
        val localDataSource = bindingDI.directDI.Instance(GenericJVMTypeTokenDelegate(localDataSourceToken, LocalDataSource::class.java), null)

        return StringsRepository(
            dataSource,
            localDataSource
        )
    }
}
