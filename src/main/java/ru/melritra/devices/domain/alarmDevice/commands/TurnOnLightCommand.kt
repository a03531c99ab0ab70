/*
 * A stateless singleton command with no fields, serialized under the name "TurnOnLight".
 */
package ru.melritra.devices.domain.alarmDevice.commands

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("TurnOnLight")
@Serializable
object TurnOnLightCommand : AlarmControlCommand()
