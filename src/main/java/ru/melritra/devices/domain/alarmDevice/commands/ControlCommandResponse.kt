/*
 * Serializable result that pairs an alarm control command with its success flag and integer code.
 */
package ru.melritra.devices.domain.alarmDevice.commands

import kotlinx.serialization.Serializable

@Serializable
data class ControlCommandResponse(val deviceCommand: AlarmControlCommand,
                                  val isSuccess: Boolean,
                                  val code: Int)
