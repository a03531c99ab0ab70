package ru.melritra.devices.domain.alarmDevice.bypass

import kotlinx.serialization.Serializable

/**
 * Missing fields decode to their defaults: UNDEFINED, NO_ERROR and null tips.
 */
@Serializable
data class CloneProcedureState(
    val status: CloneProcedureStatus,
    val cloneResult: CloneStatus = CloneStatus.UNDEFINED,
    val calculatingError: CloneCalculatingError = CloneCalculatingError.NO_ERROR,
    val tips: List<String>? = null
)
