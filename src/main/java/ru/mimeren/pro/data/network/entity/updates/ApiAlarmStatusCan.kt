/*
 * Holds optional CAN alarm status values for kotlinx.serialization: four Float readings, one Int
 * and five Boolean flags.
 */
package ru.mimeren.pro.data.network.entity.updates

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so keys missing from the input decode as null instead of
 * failing.
 */
@Serializable
data class ApiAlarmStatusCan(
    val CAN_TMPS_back_left: Float? = null,
    val CAN_TMPS_back_right: Float? = null,
    val CAN_TMPS_forvard_left: Float? = null,
    val CAN_TMPS_forvard_right: Float? = null,
    val CAN_mileage_to_empty: Int? = null,
    val CAN_low_liquid: Boolean? = null,
    val CAN_driver_glass: Boolean? = null,
    val CAN_back_left_glass: Boolean? = null,
    val CAN_passenger_glass: Boolean? = null,
    val CAN_back_right_glass: Boolean? = null,
)
