/*
 * Lists serializable outcomes of clone calculation, including NO_ERROR as an explicit non-failure
 * value.
 */
package ru.melritra.devices.domain.alarmDevice.bypass

import kotlinx.serialization.Serializable

@Serializable
enum class CloneCalculatingError {
    UNSUPPORTED,
    WRONG_DEVICE_ID,
    ALGORITHM_ERROR,
    CLONE_ATTEMPTS_EXCEEDED,
    WRONG_REQUEST,
    CALC_ERROR,
    DEVICE_DENIED,
    DEBUG,
    UNKNOWN_ERROR,
    NO_ERROR
}
