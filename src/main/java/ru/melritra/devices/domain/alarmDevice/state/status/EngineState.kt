/*
 * Serializable snapshot pairing an engine status with integer temperature and rpm readings.
 */
package ru.melritra.devices.domain.alarmDevice.state.status

import kotlinx.serialization.Serializable

@Serializable
data class EngineState(
    val engineStatus: EngineStatus,
    val temperature: Int,
    val rpm: Int,
)
