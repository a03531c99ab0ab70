/*
 * Serializable choice of whether hands-free applies to arming, disarming, both or neither.
 */
package ru.melritra.devices.domain.alarmDevice.state.status

import kotlinx.serialization.Serializable

@Serializable
enum class HandsFreeStatus {
    OFF,
    ONLY_ARMING,
    ONLY_DISARMING,
    ARMING_AND_DISARMING,
}
