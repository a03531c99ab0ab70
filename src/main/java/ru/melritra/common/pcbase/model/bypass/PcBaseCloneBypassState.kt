/*
 * Combines a clone status with the bypass-learning state reported with it.
 */
package ru.melritra.common.pcbase.model.bypass

data class PcBaseCloneBypassState(
    val cloneStatus: PcBaseCloneStatus,
    val bypassLearningState: PcBaseBypassLearningState
)
