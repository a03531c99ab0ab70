/*
 * Maps both the CRC-check status and the MLD-applying status onto the one shared
 * PcBaseProgressStatus type.
 */
package ru.melritra.common.pcbase.mapper

import ru.melritra.common.pcbase.dataWriter.PcBaseProgressStatus
import ru.melritra.common.pcbase.model.firmware.PcBaseCrcCheckStatus
import ru.melritra.common.pcbase.model.firmware.PcBaseMldApplyingStatus

fun PcBaseCrcCheckStatus.toPcBaseProgressStatus(): PcBaseProgressStatus {
  // The when has no else branch, so adding a new enum constant fails to compile until it is mapped
  // here.
  return when (this) {
    PcBaseCrcCheckStatus.ERROR -> PcBaseProgressStatus.FINISHED_ERROR
    PcBaseCrcCheckStatus.IN_PROCESS -> PcBaseProgressStatus.IN_PROCESS
    PcBaseCrcCheckStatus.COMPLETE -> PcBaseProgressStatus.FINISHED_SUCCESS
    // UNKNOWN is reported as a finished error rather than as in progress.
    PcBaseCrcCheckStatus.UNKNOWN -> PcBaseProgressStatus.FINISHED_ERROR
  }
}
/**
 * Unlike the CRC mapping, this one has a NOT_STARTED state, which passes through unchanged.
 */
fun PcBaseMldApplyingStatus.toPcBaseProgressStatus(): PcBaseProgressStatus {
  return when (this) {
    PcBaseMldApplyingStatus.NOT_STARTED -> PcBaseProgressStatus.NOT_STARTED
    PcBaseMldApplyingStatus.ERROR -> PcBaseProgressStatus.FINISHED_ERROR
    PcBaseMldApplyingStatus.IN_PROCESS -> PcBaseProgressStatus.IN_PROCESS
    PcBaseMldApplyingStatus.COMPLETE -> PcBaseProgressStatus.FINISHED_SUCCESS
    PcBaseMldApplyingStatus.UNKNOWN -> PcBaseProgressStatus.FINISHED_ERROR
  }
}
