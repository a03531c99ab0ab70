/*
 * Snapshot of GPS and tracking status, with position, rotation, mileage and speed.
 */
package ru.mimeren.pro.domain.entity.state.status

import kotlinx.serialization.Serializable

/**
 * Coordinates must also be serializable; rotation, mileage and speed may be null.
 */
@Serializable
data class GpsState(
    val isGpsEnabled: Boolean,
    val isTrackingEnabled: Boolean,
    val coordinates: Coordinates,
    val rotation: Float?,
    val mileage: Int?,
    val speed: Float?,
    val isEvacuating: Boolean,
    val isMoving: Boolean,
)
