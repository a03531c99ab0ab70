/*
 * Supplies the factory function Kodein calls to build a GeoFenceUseCase, resolving its single
 * GeofenceRepository dependency from the binding's DirectDI on each invocation.
 */
package ru.mimeren.pro.di

import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import ru.mimeren.pro.data.repository.geofence.GeofenceRepository
import ru.mimeren.pro.domain.ineractors.history.geofence.GeoFenceUseCase

internal object GeoFenceUseCaseBinding : (NoArgBindingDI<Any>) -> GeoFenceUseCase {

    override fun invoke(binding: NoArgBindingDI<Any>): GeoFenceUseCase {
        // Throws ClassCastException if the binding context does not also implement DirectDIAware.
        val directDI: DirectDI = (binding as DirectDIAware).directDI
        val token = typeToken(GeoFenceGeofenceRepositoryRef().superType) as JVMTypeToken<GeofenceRepository>
        // A null tag matches the untagged GeofenceRepository binding.
        val geofenceRepository: GeofenceRepository =
            directDI.Instance(GenericJVMTypeTokenDelegate(token, GeofenceRepository::class.java), null)
        return GeoFenceUseCase(geofenceRepository)
    }
}
