/*
 * Request carrying a language code plus latitude and longitude, whose validate() accepts every
 * instance without checking them.
 */
package ru.mimeren.pro.data.network.entity.geocode

import ru.melritra.common.core.usecase.Request

class ApiGeocodeRequest(val lang: String, val lat: Double, val lon: Double) : Request() {

    override fun validate(): Boolean {
        return true
    }
}
