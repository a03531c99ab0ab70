/*
 * Serializable stages a firmware update can report, including two finished outcomes, success and
 * error.
 */
package ru.melritra.devices.domain.alarmDevice.firmware

import kotlinx.serialization.Serializable

@Serializable
enum class FirmwareUpdateStatus {
    SENDING_DATA,
    CHECKING_CRC,
    APPLYING,
    FINISHED_SUCCESS,
    FINISHED_ERROR
}
