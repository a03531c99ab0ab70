/*
 * Serializable holder of one fuel level reading, as integer percent.
 */
package ru.melritra.devices.domain.alarmDevice.state.status

import kotlinx.serialization.Serializable

@Serializable
class FuelState(
    val fuelInPercents: Int
)
