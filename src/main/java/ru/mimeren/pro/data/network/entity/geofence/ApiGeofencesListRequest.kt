/*
 * Request for the geofence list that carries no parameters, and validate() always returns true.
 */
package ru.mimeren.pro.data.network.entity.geofence

import ru.melritra.common.core.usecase.Request

class ApiGeofencesListRequest : Request() {

    override fun validate(): Boolean {
        return true
    }
}
