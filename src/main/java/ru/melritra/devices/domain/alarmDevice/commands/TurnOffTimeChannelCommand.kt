/*
 * A stateless singleton command that kotlinx.serialization identifies by the serial name
 * "TurnOffTimeChannel".
 */
package ru.melritra.devices.domain.alarmDevice.commands

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("TurnOffTimeChannel")
@Serializable
object TurnOffTimeChannelCommand : AlarmControlCommand()
