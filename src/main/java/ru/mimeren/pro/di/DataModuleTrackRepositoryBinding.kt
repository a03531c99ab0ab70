package ru.mimeren.pro.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.mimeren.pro.data.local.LocalDataSource
import ru.mimeren.pro.data.network.ProponNetworkDataSource
import ru.mimeren.pro.data.repository.track.TrackRepository

// Resolves the network and local data sources from the container and builds the repository.
internal val DataModuleTrackRepositoryBinding: (NoArgBindingDI<*>) -> TrackRepository = { binding ->
    val aware = binding as DirectDIAware
    val networkToken = typeToken(DataModuleTrackBindingProponNetworkDataSourceType().superType)
            as JVMTypeToken<ProponNetworkDataSource>
    val networkDataSource = aware.directDI.Instance(
        GenericJVMTypeTokenDelegate(networkToken, ProponNetworkDataSource::class.java), null
    )
    val localToken = typeToken(DataModuleTrackBindingLocalDataSourceType().superType)
            as JVMTypeToken<LocalDataSource>
    val localDataSource = aware.directDI.Instance(
        GenericJVMTypeTokenDelegate(localToken, LocalDataSource::class.java), null
    )
    TrackRepository(
        networkDataSource,
        localDataSource
    )
}
