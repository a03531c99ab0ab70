/*
 * Singleton alarm command, serialized under the name "AdditionalCommand2" when encoded
 * polymorphically.
 */
package ru.melritra.devices.domain.alarmDevice.commands

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("AdditionalCommand2")
object AdditionalCommand2 : AlarmControlCommand()
