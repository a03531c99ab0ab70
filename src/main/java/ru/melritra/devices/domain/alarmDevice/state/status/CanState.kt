/*
 * Holds one immutable snapshot of mileage, maintenance, consumption, speed and TPMS figures, plus
 * window, washer-liquid and brake-pad flags, which kotlinx.serialization can encode and decode.
 */
package ru.melritra.devices.domain.alarmDevice.state.status

import kotlinx.serialization.Serializable

/**
 * Every property is required and non-null with no default, so decoding fails if any field is
 * missing from the input.
 */
@Serializable
data class CanState(
    val totalMileage: Long,
    val distanceToEmpty: Int,
    val mileageToMaintenance: Int,
    val daysToMaintenance: Int,
    val fuelConsumption: Int,
    val consumptionAfterFueling: Int,
    val averageSpeed: Int,
    val frontLeftTpms: Float,
    val frontRightTpms: Float,
    val rearLeftTpms: Float,
    val rearRightTpms: Float,
    val reserveTpms: Float,
    val lowWasherLiquid: Boolean,
    val isFrontLeftWindowOpen: Boolean,
    val isFrontRightWindowOpen: Boolean,
    val isRearLeftWindowOpen: Boolean,
    val isRearRightWindowOpen: Boolean,
    val needBrakePadsExchange: Boolean,
)
