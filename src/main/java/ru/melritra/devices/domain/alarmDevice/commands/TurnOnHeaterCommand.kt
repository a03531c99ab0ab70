/*
 * A singleton command with no fields; its serial name "TurnOnHeater" identifies it when
 * serialized.
 */
package ru.melritra.devices.domain.alarmDevice.commands

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("TurnOnHeater")
@Serializable
object TurnOnHeaterCommand : AlarmControlCommand()
