/*
 * Serializable record of a device's GSM connection, signal level, messaging permissions and SIM
 * details.
 */
package ru.melritra.devices.domain.alarmDevice.state.status

import kotlinx.serialization.Serializable

@Serializable
data class GsmState(
    val gsmStatus: ServiceZoneStatus,
    val gsmLevel: Int,
    val smsEnabled: Boolean,
    val callsEnabled: Boolean,
    val simInfo: DeviceSimInfo,
)
