/*
 * Holds one serializable reading of battery health, charge, temperature, remaining range and
 * charging state, encoded with kotlinx.serialization.
 */
package ru.melritra.devices.domain.alarmDevice.state.status

import kotlinx.serialization.Serializable

@Serializable
data class EvState(
    val chargingState: ChargingState,
    val batteryStateOfHealth: Float,
    val batteryStateOfCharge: Float,
    val batteryTemperature: Int,
    val distanceToEmpty: Int
) {

    /**
     * Encoded by constant name, so renaming constants changes the format.
     */
    @Serializable
    enum class ChargingState{
        CONNECTED,
        SLOW_CHARGING,
        FAST_CHARGING,
        DISCONNECTED
    }

}
