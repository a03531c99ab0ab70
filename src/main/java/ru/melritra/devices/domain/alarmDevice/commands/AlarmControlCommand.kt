package ru.melritra.devices.domain.alarmDevice.commands

import kotlinx.serialization.Serializable

/**
 * A control command for the alarm unit; each subclass is encoded under its SerialName.
 */
@Serializable
sealed class AlarmControlCommand
