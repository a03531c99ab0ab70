/*
 * Loads one geofence by id through the repository.
 */
package ru.mimeren.pro.domain.ineractors.history.geofence

import ru.melritra.common.core.response.Response
import ru.melritra.common.core.usecase.BaseUseCase
import ru.mimeren.pro.data.repository.geofence.GeofenceRepository
import ru.mimeren.pro.domain.entity.geofence.Geofence

/** Интерактор получения геозон */
class GeoFenceUseCase (
    private val geofenceRepository: GeofenceRepository
) : BaseUseCase<GetGeofenceRequest, Geofence>(){

    /**
     * Returns the repository's Response as is, so its success and error states reach the caller
     * unchanged.
     */
    override suspend fun run(request: GetGeofenceRequest): Response<Geofence> {
        return geofenceRepository.getGeofence(request.id)
    }
}
