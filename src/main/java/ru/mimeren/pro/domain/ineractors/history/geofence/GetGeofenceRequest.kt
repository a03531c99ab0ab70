/*
 * Carries the id of the geofence to load.
 */
package ru.mimeren.pro.domain.ineractors.history.geofence

import kotlinx.serialization.Serializable

import ru.melritra.common.core.usecase.Request

@Serializable
/** Реквест для интерактора получения геозон */
class GetGeofenceRequest(
    val id: Long
) : Request() {

    /**
     * Only positive ids pass, so 0 or -1 are rejected.
     */
    override fun validate(): Boolean  = id > 0L
}
