/*
 * Carries shock, move and tilt sensor levels with their maximum levels, serializable through
 * kotlinx.serialization.
 */
package ru.melritra.devices.domain.alarmDevice.fastSettings

import kotlinx.serialization.Serializable

/**
 * Tilt values are Float, while shock and move levels are Int.
 */
@Serializable
class AccelerometerSettings(
    val shockSensorLevel: Int,
    val shockSensorMaxLevel: Int,
    val moveSensorLevel: Int,
    val moveSensorMaxLevel: Int,
    val tiltSensorLevel: Float,
    val tiltSensorMaxLevel: Float,
    val dataLength: Int,
)
