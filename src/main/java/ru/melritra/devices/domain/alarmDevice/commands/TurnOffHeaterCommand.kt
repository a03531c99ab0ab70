/*
 * A singleton command with no fields; its serial name "TurnOffHeater" identifies it when
 * serialized.
 */
package ru.melritra.devices.domain.alarmDevice.commands

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("TurnOffHeater")
@Serializable
object TurnOffHeaterCommand : AlarmControlCommand()
