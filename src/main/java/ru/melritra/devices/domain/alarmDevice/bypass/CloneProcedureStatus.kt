package ru.melritra.devices.domain.alarmDevice.bypass

import kotlinx.serialization.Serializable

/**
 * Constants serialize by name, so renaming one breaks decoding of previously encoded values.
 */
@Serializable
enum class CloneProcedureStatus {
    PREPARING,
    READING_FROM_ALARM,
    CALCULATING_NEW,
    CALCULATING_WORK,
    CALCULATED,
    WRITING_TO_ALARM_DEVICE,
    READING_CONFIRMATION_FROM_ALARM_DEVICE,
    COMPLETED,

    READING_ERROR,
    CALCULATING_ERROR,
    WRITING_ERROR,
    READING_CONFIRMATION_ERROR
}
