/*
 * Holds one immutable snapshot of status readings; numeric readings and the climate objects are
 * nullable, so a missing value can be carried, while the window, washer-liquid and brake-pad flags
 * must always be given.
 */
package ru.mimeren.pro.domain.entity.state.status

import kotlinx.serialization.Serializable

/**
 * The serialization plugin builds a serializer from these constructor properties, so renaming one
 * changes its encoded field name, and both nested climate types must themselves be serializable.
 */
@Serializable
data class CanState(
    val totalMileage: Long?,
    val distanceToEmpty: Int?,
    val mileageToMaintenance: Int?,
    val daysToMaintenance: Int?,
    val fuelConsumption: Int?,
    val consumptionAfterFueling: Int?,
    val averageSpeed: Int?,
    val frontLeftTpms: Float?,
    val frontRightTpms: Float?,
    val rearLeftTpms: Float?,
    val rearRightTpms: Float?,
    val reserveTpms: Float?,
    val lowWasherLiquid: Boolean,
    val isFrontLeftWindowOpen: Boolean,
    val isFrontRightWindowOpen: Boolean,
    val isRearLeftWindowOpen: Boolean,
    val isRearRightWindowOpen: Boolean,
    val needBrakePadsExchange: Boolean,

    val canClimateState: CanClimateState?,
    val canClimateFeatures: CanClimateFeatures?
)
