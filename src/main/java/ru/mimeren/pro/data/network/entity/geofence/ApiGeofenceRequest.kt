/*
 * Request naming one geofence by its Long id, and validate() always returns true.
 */
package ru.mimeren.pro.data.network.entity.geofence

import ru.melritra.common.core.usecase.Request

class ApiGeofenceRequest(val id: Long) : Request() {

    override fun validate(): Boolean {
        return true
    }
}
