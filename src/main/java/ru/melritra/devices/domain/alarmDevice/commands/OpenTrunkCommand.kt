/*
 * Open-trunk command as a singleton, serialized under the name "OpenTrunk".
 */
package ru.melritra.devices.domain.alarmDevice.commands

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("OpenTrunk")
object OpenTrunkCommand: AlarmControlCommand()
