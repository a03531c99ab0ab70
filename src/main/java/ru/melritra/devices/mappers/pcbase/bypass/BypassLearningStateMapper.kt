package ru.melritra.devices.mappers.pcbase.bypass

import ru.melritra.common.pcbase.model.bypass.PcBaseBypassLearningState
import ru.melritra.devices.domain.alarmDevice.bypass.BypassLearningState

/**
 * errorCode is passed raw alongside the mapped bypassLearningError, so the caller gets both.
 */
fun PcBaseBypassLearningState.toBypassLearningState(): BypassLearningState = BypassLearningState(
    bypassStatus = this.bypassStatus.toBypassLearningStatus(),
    bypassLearningError = this.bypassLearningError.toBypassLearningError(),
    errorCode = this.errorCode,
)
