/*
 * Lists the serializable states a firmware application can report, including error and unknown.
 */
package ru.melritra.devices.domain.alarmDevice.firmware

import kotlinx.serialization.Serializable

@Serializable
enum class FirmwareApplyingStatus {
    NOT_STARTED,
    COMPLETE,
    IN_PROCESS,
    ERROR,
    UNKNOWN,
}
