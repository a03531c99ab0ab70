/*
 * Singleton alarm command; polymorphic serialization identifies it by the name "Arm".
 */
package ru.melritra.devices.domain.alarmDevice.commands

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Arm")
object ArmCommand : AlarmControlCommand()
