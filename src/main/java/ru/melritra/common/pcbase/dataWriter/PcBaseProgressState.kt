/*
 * One progress report: a status, the frames handled out of the total, and an optional check status
 * that is null unless set.
 */
package ru.melritra.common.pcbase.dataWriter

import ru.melritra.common.pcbase.model.PcBaseDataReceivingReadyStatus

data class PcBaseProgressState(
    val status: PcBaseProgressStatus,
    val currentProgress: Int,
    val total: Int,
    val checkStatus: PcBaseDataReceivingReadyStatus? = null
)
