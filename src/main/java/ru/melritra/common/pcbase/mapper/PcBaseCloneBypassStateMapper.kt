/*
 * Converts a bypass status response into the clone-bypass state model, copying the clone status as
 * is and looking up the learning error from the raw error code.
 */
package ru.melritra.common.pcbase.mapper

import ru.melritra.common.pcbase.BypassStatusResponse
import ru.melritra.common.pcbase.model.bypass.PcBaseBypassLearningError
import ru.melritra.common.pcbase.model.bypass.PcBaseBypassLearningStatus
import ru.melritra.common.pcbase.model.bypass.PcBaseBypassLearningState
import ru.melritra.common.pcbase.model.bypass.PcBaseCloneBypassState

fun BypassStatusResponse.toCloneBypassState(): PcBaseCloneBypassState {
  // The nested call goes to the private builder below, which renames status and error to the
  // constructor's bypassStatus and bypassLearningError. The raw errorCode is kept next to its
  // decoded error.
  return PcBaseCloneBypassState(
    cloneStatus = cloneStatus,
    bypassLearningState = PcBaseBypassLearningState(
      status = bypassLearningStatus,
      errorCode = errorCode,
      error = PcBaseBypassLearningError.getError(errorCode),
    ),
  )
}

/**
 * PcBaseBypassLearningState under the argument names that this mapper passes.
 */
private fun PcBaseBypassLearningState(
  status: PcBaseBypassLearningStatus,
  error: PcBaseBypassLearningError = PcBaseBypassLearningError.NO_ERROR,
  errorCode: Int = 0
) = PcBaseBypassLearningState(
  bypassStatus = status,
  bypassLearningError = error,
  errorCode = errorCode
)
