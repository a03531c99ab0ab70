/*
 * Serializable input for a coordinate-to-address lookup.
 */
package ru.mimeren.pro.domain.ineractors.geocode

import kotlinx.serialization.Serializable
import ru.melritra.common.core.usecase.Request

@Serializable
class GeocodeRequest(
    val lat: Double,
    val lon: Double,
    val lang: String,
) : Request() {
    /**
     * False if either coordinate is exactly 0.0.
     */
    override fun validate() = lat != 0.0 && lon != 0.0
}
