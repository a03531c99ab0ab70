/*
 * Immutable holder of shock, move and tilt sensor levels with their maxima and a data length.
 */
package ru.melritra.common.pcbase.model.accelerometer

data class PcBaseAccelerometerSettings(
    val shockSensorLevel: Int,
    val shockSensorMaxLevel: Int,
    val moveSensorLevel: Int,
    val moveSensorMaxLevel: Int,
    val tiltSensorLevel: Float,
    val tiltSensorMaxLevel: Float,
    val dataLength: Int
)
