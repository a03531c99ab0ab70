/*
 * Serializable value holding a device command code, a success flag and a separate integer code.
 */
package ru.melritra.devices.domain.alarmDevice.commands

import kotlinx.serialization.Serializable

@Serializable
data class ControlCommandCodeResponse(
    val deviceCommandCode: Int,
    val isSuccess: Boolean,
    val code: Int
)
