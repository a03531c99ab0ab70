/*
 * Builds a GeofenceRepository from two dependencies resolved through the DI container, a
 * ProponNetworkDataSource and a LocalDataSource. Each lookup key comes from a dedicated
 * TypeReference subclass: its superType becomes a type token, which is paired with the raw class
 * before a direct Instance call.
 */
package ru.mimeren.pro.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.mimeren.pro.data.local.LocalDataSource
import ru.mimeren.pro.data.network.ProponNetworkDataSource
import ru.mimeren.pro.data.repository.geofence.GeofenceRepository

internal object GeofenceRepositoryBinding : (NoArgBindingDI<*>) -> GeofenceRepository {

    override fun invoke(bindingDI: NoArgBindingDI<*>): GeofenceRepository {
        // The network source is resolved first, then the local one. The null tag matches only
        // untagged bindings, and a missing binding makes Kodein throw before the repository is
        // built.
        val dataSourceToken = typeToken(ProponNetworkDataSourceTypeReferenceForGeofenceRepository().superType) as JVMTypeToken<ProponNetworkDataSource>
        val dataSource = bindingDI.directDI.Instance(GenericJVMTypeTokenDelegate(dataSourceToken, ProponNetworkDataSource::class.java), null)
        val localDataSourceToken = typeToken(LocalDataSourceTypeReferenceForGeofenceRepository().superType) as JVMTypeToken<LocalDataSource>
        val localDataSource = bindingDI.directDI.Instance(GenericJVMTypeTokenDelegate(localDataSourceToken, LocalDataSource::class.java), null)

        return GeofenceRepository(
            dataSource,
            localDataSource
        )
    }
}
