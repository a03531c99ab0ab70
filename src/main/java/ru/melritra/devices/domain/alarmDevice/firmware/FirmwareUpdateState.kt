/*
 * Serializable snapshot of a firmware update: a status plus an optional progress value and writing
 * error, both null by default.
 */
package ru.melritra.devices.domain.alarmDevice.firmware

import kotlinx.serialization.Serializable
import ru.melritra.devices.domain.alarmDevice.DataWritingError

@Serializable
data class FirmwareUpdateState(
    val status: FirmwareUpdateStatus,
    val stateProgress: Int? = null,
    val error: DataWritingError? = null
)
