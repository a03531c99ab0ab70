/*
 * Serializable list of GsmSim entries plus an integer field for the current SIM.
 */
package ru.melritra.devices.domain.alarmDevice.state.status

import kotlinx.serialization.Serializable

@Serializable
data class DeviceSimInfo(val sims: List<GsmSim>, val currentSim: Int)
