/*
 * Bypass learning status with its error kind and numeric code.
 */
package ru.melritra.devices.domain.alarmDevice.bypass

import kotlinx.serialization.Serializable

/**
 * Only the status is required; errors default to none and code zero.
 */
@Serializable
data class BypassLearningState (
    val bypassStatus: BypassLearningStatus,
    val bypassLearningError: BypassLearningError = BypassLearningError.NO_ERROR,
    val errorCode: Int = 0
)
