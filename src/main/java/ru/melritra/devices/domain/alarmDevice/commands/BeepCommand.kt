/*
 * Singleton alarm command; polymorphic serialization identifies it by the name "Beep".
 */
package ru.melritra.devices.domain.alarmDevice.commands

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Beep")
object BeepCommand : AlarmControlCommand()
