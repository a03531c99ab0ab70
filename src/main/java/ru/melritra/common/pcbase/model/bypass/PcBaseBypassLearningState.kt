/*
 * Pairs a learning status with its decoded error and raw error code; both default to no error.
 */
package ru.melritra.common.pcbase.model.bypass

data class PcBaseBypassLearningState(
    val bypassStatus: PcBaseBypassLearningStatus,
    val bypassLearningError: PcBaseBypassLearningError = PcBaseBypassLearningError.NO_ERROR,
    val errorCode: Int = 0
) {
    /**
     * Recomputed on each read from the status, so it depends only on bypassStatus and never on the
     * error fields.
     */
    val isTerminalState: Boolean get() = bypassStatus.isTerminalState()
}
