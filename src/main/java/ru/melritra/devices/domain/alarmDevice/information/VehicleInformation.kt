/*
 * Wraps a single vin string in a kotlinx-serializable value class.
 */
package ru.melritra.devices.domain.alarmDevice.information

import kotlinx.serialization.Serializable

@Serializable
data class VehicleInformation(val vin: String)
