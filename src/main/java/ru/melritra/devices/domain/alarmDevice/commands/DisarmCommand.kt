/*
 * Disarm command with no parameters, as a singleton serialized under "Disarm".
 */
package ru.melritra.devices.domain.alarmDevice.commands

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Disarm")
object DisarmCommand: AlarmControlCommand()
