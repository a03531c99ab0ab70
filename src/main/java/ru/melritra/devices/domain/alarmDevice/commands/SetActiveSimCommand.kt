/*
 * Sets the active SIM; the number is serialized with the type name "SetActiveSimCommand".
 */
package ru.melritra.devices.domain.alarmDevice.commands

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("SetActiveSimCommand")
data class SetActiveSimCommand(val simNumber: Int): AlarmControlCommand()
