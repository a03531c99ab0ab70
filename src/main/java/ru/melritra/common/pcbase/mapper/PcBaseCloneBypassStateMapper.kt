package ru.melritra.common.pcbase.mapper

import ru.melritra.common.pcbase.BypassStatusResponse
import ru.melritra.common.pcbase.model.bypass.PcBaseBypassLearningError
import ru.melritra.common.pcbase.model.bypass.PcBaseBypassLearningState
import ru.melritra.common.pcbase.model.bypass.PcBaseCloneBypassState

/**
 * The raw errorCode is kept next to the decoded error, so the original byte stays available
 * whatever getError returns.
 */
fun BypassStatusResponse.toCloneBypassState(): PcBaseCloneBypassState {
  return PcBaseCloneBypassState(
    cloneStatus = cloneStatus,
    bypassLearningState = PcBaseBypassLearningState(
      bypassStatus = bypassLearningStatus,
      errorCode = errorCode,
      bypassLearningError = PcBaseBypassLearningError.getError(errorCode),
    ),
  )
}
