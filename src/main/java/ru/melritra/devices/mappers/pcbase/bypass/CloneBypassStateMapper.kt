/*
 * Builds the domain CloneBypassState by handing the clone status and the bypass learning state
 * each to its own mapper.
 */
package ru.melritra.devices.mappers.pcbase.bypass

import ru.melritra.common.pcbase.model.bypass.PcBaseCloneBypassState
import ru.melritra.devices.domain.alarmDevice.bypass.CloneBypassState

internal fun PcBaseCloneBypassState.toCloneBypassState(): CloneBypassState = CloneBypassState(
    cloneStatus = this.cloneStatus.toCloneStatus(),
    bypassLearningState = this.bypassLearningState.toBypassLearningState(),
)
