/*
 * Holds eleven serializable climate feature flags and reports whether at least one of them is
 * switched on.
 */
package ru.mimeren.pro.domain.entity.state.status

import kotlinx.serialization.Serializable

/**
 * No property has a default, so kotlinx.serialization fails to decode input that lacks any flag.
 */
@Serializable
data class CanClimateFeatures(
    val isSeatingHeatEnabled: Boolean,
    val isSeatingVentEnabled: Boolean,
    val isGlassHeatEnabled: Boolean,
    val isSteeringHeatEnabled: Boolean,
    val isACEnabled: Boolean,
    val isClimateEnabled: Boolean,
    val isDefrosterEnabled: Boolean,
    val isSetTemperatureEnabled: Boolean,
    val isEVBEnabled: Boolean,
    val isComfortModeEnabled: Boolean,
    val isVentModeEnabled: Boolean
) {
    /**
     * Short-circuits at the first true flag and returns false only when all eleven are false.
     */
    fun isAvailable() =
        isSeatingHeatEnabled ||
            isSeatingVentEnabled ||
            isGlassHeatEnabled ||
            isSteeringHeatEnabled ||
            isACEnabled ||
            isClimateEnabled ||
            isDefrosterEnabled ||
            isSetTemperatureEnabled ||
            isEVBEnabled ||
            isComfortModeEnabled ||
            isVentModeEnabled
}
