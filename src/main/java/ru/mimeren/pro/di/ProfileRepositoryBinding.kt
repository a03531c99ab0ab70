/*
 * Constructs a ProfileRepository from three dependencies resolved in the container: a
 * ProponNetworkDataSource, a LocalDataSource and an AppStorage. Each goes through the same steps.
 * A per-dependency TypeReference subclass supplies the generic type, typeToken converts it, and
 * GenericJVMTypeTokenDelegate attaches the raw class before an untagged Instance lookup.
 */
package ru.mimeren.pro.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.mimeren.pro.data.local.LocalDataSource
import ru.mimeren.pro.data.network.ProponNetworkDataSource
import ru.mimeren.pro.data.repository.profile.ProfileRepository
import ru.mimeren.pro.storage.AppStorage

internal object ProfileRepositoryBinding : (NoArgBindingDI<*>) -> ProfileRepository {

    override fun invoke(bindingDI: NoArgBindingDI<*>): ProfileRepository {
        val dataSourceToken = typeToken(ProponNetworkDataSourceTypeReferenceForProfileRepository().superType) as JVMTypeToken<ProponNetworkDataSource>
        val dataSource = bindingDI.directDI.Instance(GenericJVMTypeTokenDelegate(dataSourceToken, ProponNetworkDataSource::class.java), null)
        val localDataSourceToken = typeToken(LocalDataSourceTypeReferenceForProfileRepository().superType) as JVMTypeToken<LocalDataSource>
        val localDataSource = bindingDI.directDI.Instance(GenericJVMTypeTokenDelegate(localDataSourceToken, LocalDataSource::class.java), null)
        // The lookups run in order: network, local, storage. If any type lacks an untagged
        // binding, Kodein throws at that step, so the repository is never built with a missing
        // dependency.
        val appStorageToken = typeToken(AppStorageTypeReferenceForProfileRepository().superType) as JVMTypeToken<AppStorage>
        val appStorage = bindingDI.directDI.Instance(GenericJVMTypeTokenDelegate(appStorageToken, AppStorage::class.java), null)

        return ProfileRepository(
            dataSource,
            localDataSource,
            appStorage
        )
    }
}
