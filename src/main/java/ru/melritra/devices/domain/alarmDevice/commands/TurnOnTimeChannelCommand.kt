/*
 * A stateless singleton command that kotlinx.serialization identifies by the serial name
 * "TurnOnTimeChannel".
 */
package ru.melritra.devices.domain.alarmDevice.commands

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("TurnOnTimeChannel")
@Serializable
object TurnOnTimeChannelCommand : AlarmControlCommand()
