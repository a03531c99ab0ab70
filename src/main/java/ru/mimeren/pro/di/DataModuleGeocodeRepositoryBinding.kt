package ru.mimeren.pro.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.mimeren.pro.data.local.LocalDataSource
import ru.mimeren.pro.data.network.ProponNetworkDataSource
import ru.mimeren.pro.data.repository.geocode.GeocodeRepository

// Resolves the network and local data sources from the container and builds the repository.
internal val DataModuleGeocodeRepositoryBinding: (NoArgBindingDI<*>) -> GeocodeRepository = { binding ->
    val aware = binding as DirectDIAware
    val networkToken = typeToken(DataModuleGeocodeBindingProponNetworkDataSourceType().superType)
            as JVMTypeToken<ProponNetworkDataSource>
    val networkDataSource = aware.directDI.Instance(
        GenericJVMTypeTokenDelegate(networkToken, ProponNetworkDataSource::class.java), null
    )
    val localToken = typeToken(DataModuleGeocodeBindingLocalDataSourceType().superType)
            as JVMTypeToken<LocalDataSource>
    val localDataSource = aware.directDI.Instance(
        GenericJVMTypeTokenDelegate(localToken, LocalDataSource::class.java), null
    )
    GeocodeRepository(
        networkDataSource,
        localDataSource
    )
}
