/*
 * Service-mode command as a singleton, serialized under the name "ServiceMode".
 */
package ru.melritra.devices.domain.alarmDevice.commands

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ServiceMode")
object ServiceModeCommand: AlarmControlCommand()
