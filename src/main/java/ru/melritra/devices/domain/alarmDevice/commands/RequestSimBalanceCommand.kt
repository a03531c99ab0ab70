/*
 * Request for the SIM balance with no parameters, as a singleton serialized under
 * "RequestSimBalance".
 */
package ru.melritra.devices.domain.alarmDevice.commands

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("RequestSimBalance")
object RequestSimBalanceCommand: AlarmControlCommand()
