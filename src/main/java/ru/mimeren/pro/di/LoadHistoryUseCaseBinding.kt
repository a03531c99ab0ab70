/*
 * Supplies the factory function Kodein calls to build a LoadHistoryUseCase from four dependencies.
 * Each one is resolved from the same DirectDI in turn. A token is made from its reference class's
 * superType and wrapped with the raw class in a delegate. It is then looked up untagged, and the
 * results are passed to the constructor.
 */
package ru.mimeren.pro.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import ru.mimeren.pro.data.repository.geofence.GeofenceRepository
import ru.mimeren.pro.data.repository.lenta.LentaRepository
import ru.mimeren.pro.data.repository.resources.strings.StringsRepository
import ru.mimeren.pro.domain.ineractors.history.load.LoadHistoryUseCase
import ru.mimeren.pro.storage.AppStorage

internal object LoadHistoryUseCaseBinding : (NoArgBindingDI<Any>) -> LoadHistoryUseCase {

    override fun invoke(binding: NoArgBindingDI<Any>): LoadHistoryUseCase {
        // Kept as the DirectDIAware context so all four lookups go through its directDI.
        val aware = binding as DirectDIAware
        val lentaToken = typeToken(LoadHistoryLentaRepositoryRef().superType) as JVMTypeToken<LentaRepository>
        val repository: LentaRepository =
            aware.directDI.Instance(GenericJVMTypeTokenDelegate(lentaToken, LentaRepository::class.java), null)
        // This is the same GeofenceRepository type that GeoFenceUseCaseBinding resolves, reached
        // through a separate reference class.
        val geofenceToken = typeToken(LoadHistoryGeofenceRepositoryRef().superType) as JVMTypeToken<GeofenceRepository>
        val geofenceRepository: GeofenceRepository =
            aware.directDI.Instance(GenericJVMTypeTokenDelegate(geofenceToken, GeofenceRepository::class.java), null)
        val stringsToken = typeToken(LoadHistoryStringsRepositoryRef().superType) as JVMTypeToken<StringsRepository>
        val resourcesRepository: StringsRepository =
            aware.directDI.Instance(GenericJVMTypeTokenDelegate(stringsToken, StringsRepository::class.java), null)
        val storageToken = typeToken(LoadHistoryAppStorageRef().superType) as JVMTypeToken<AppStorage>
        val appStorage: AppStorage =
            aware.directDI.Instance(GenericJVMTypeTokenDelegate(storageToken, AppStorage::class.java), null)
        // Arguments are positional, in the order the dependencies were resolved.
        return LoadHistoryUseCase(repository, geofenceRepository, resourcesRepository, appStorage)
    }
}
