/*
 * Holds optional sensor settings: nested level settings for two sensors, plain integer levels for
 * two others.
 */
package ru.mimeren.pro.domain.entity.settings

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys missing on deserialization become null.
 */
@Serializable
data class SensorsSettings(
  var extSensor: SensorsLevelsSettings? = null,
  var shockSensor: SensorsLevelsSettings? = null,
  var movingSensorLevel: Int? = null,
  var tiltSensorLevel: Int? = null
)
