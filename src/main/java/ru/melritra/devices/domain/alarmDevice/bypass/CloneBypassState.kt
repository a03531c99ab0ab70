/*
 * Pairs a clone status with a bypass learning state, serialized together.
 */
package ru.melritra.devices.domain.alarmDevice.bypass

import kotlinx.serialization.Serializable

@Serializable
data class CloneBypassState(
    val cloneStatus: CloneStatus,
    val bypassLearningState: BypassLearningState
)
