/*
 * The stages a transfer reports through PcBaseProgressState.status.
 */
package ru.melritra.common.pcbase.dataWriter

enum class PcBaseProgressStatus {
    NOT_STARTED,
    IN_PROCESS,
    FINISHED_SUCCESS,
    FINISHED_ERROR
}
