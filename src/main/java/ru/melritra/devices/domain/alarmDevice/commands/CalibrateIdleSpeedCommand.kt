/*
 * Singleton alarm command, serialized under the name "CalibrateIdleSpeedCommand" rather than a
 * shortened form.
 */
package ru.melritra.devices.domain.alarmDevice.commands

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("CalibrateIdleSpeedCommand")
object CalibrateIdleSpeedCommand : AlarmControlCommand()
