package ru.melritra.devices.domain.alarmDevice

import kotlinx.serialization.Serializable

/**
 * Stage of a data write to the device, as reported in DataWritingProgress.
 */
@Serializable
enum class DataWritingStatus {
    NOT_STARTED,
    IN_PROCESS,
    FINISHED_SUCCESS,
    FINISHED_ERROR
}
