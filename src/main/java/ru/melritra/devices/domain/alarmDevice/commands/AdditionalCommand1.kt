/*
 * Singleton alarm command, serialized under the name "AdditionalCommand1" when encoded
 * polymorphically.
 */
package ru.melritra.devices.domain.alarmDevice.commands

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("AdditionalCommand1")
object AdditionalCommand1 : AlarmControlCommand()
