/*
 * A stateless singleton command with no fields, serialized under the name "StopEngine".
 */
package ru.melritra.devices.domain.alarmDevice.commands

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("StopEngine")
@Serializable
object StopEngineCommand : AlarmControlCommand()
