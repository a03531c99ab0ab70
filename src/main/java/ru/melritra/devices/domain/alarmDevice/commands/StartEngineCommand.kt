/*
 * A stateless singleton command that kotlinx.serialization identifies by the serial name
 * "StartEngine".
 */
package ru.melritra.devices.domain.alarmDevice.commands

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("StartEngine")
@Serializable
object StartEngineCommand : AlarmControlCommand()
