/*
 * Serializable geofence record in which every field is nullable and defaults to null, so input
 * missing any key still decodes.
 */
package ru.mimeren.pro.data.network.entity.geofence

import kotlinx.serialization.Serializable

@Serializable
data class ApiGeofence(
    val id: Long? = null,
    val name: String? = null,
    val type: String? = null,
    // Координаты
    val points: String? = null,
    // Радиус
    val radius: Int? = null
)
