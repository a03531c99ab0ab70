package ru.melritra.devices.domain.alarmDevice.commands

import kotlinx.serialization.Serializable

/**
 * The device's answer to entering programming mode with the service PIN.
 */
@Serializable
enum class SetProgramModeResponse {
    SUCCESS,
    ERROR,
    PIN_IS_NOT_CORRECT
}
