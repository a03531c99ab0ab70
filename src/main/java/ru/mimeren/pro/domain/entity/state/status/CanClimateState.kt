/*
 * Immutable serializable snapshot of climate controls: an on/off flag per function, plus integer
 * seat ventilation, seat heating and temperature values.
 */
package ru.mimeren.pro.domain.entity.state.status

import kotlinx.serialization.Serializable

@Serializable
data class CanClimateState(
    val isEnabled: Boolean,
    val isAcEnabled: Boolean,
    val isSteeringHeatEnabled: Boolean,
    val isGlassHeatEnabled: Boolean,
    val isEvbHeatEnabled: Boolean,
    val isDefrosterEnabled: Boolean,
    val seatVentLevel: Int,
    val seatHeatLevel: Int,
    val temperature: Int
)
