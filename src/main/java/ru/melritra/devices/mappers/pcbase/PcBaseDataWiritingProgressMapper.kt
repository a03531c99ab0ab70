/*
 * Converts the PC-base data writer's progress snapshot into the domain DataWritingProgress.
 * toDataWritingProgress calls the two functions below: the status is mapped name for name, and the
 * optional receive-ready check status becomes an optional domain error. A null checkStatus gives a
 * null error, and so do the WAIT_DATA and COMPLETE states.
 */
package ru.melritra.devices.mappers.pcbase

import ru.melritra.common.pcbase.dataWriter.PcBaseProgressState
import ru.melritra.common.pcbase.dataWriter.PcBaseProgressStatus
import ru.melritra.common.pcbase.model.PcBaseDataReceivingReadyStatus
import ru.melritra.devices.domain.alarmDevice.DataWritingError
import ru.melritra.devices.domain.alarmDevice.DataWritingProgress
import ru.melritra.devices.domain.alarmDevice.DataWritingStatus

/**
 * Counters are copied unchanged: currentProgress becomes sentPackages and total becomes
 * totalPackages, so 3 of 10 stays 3 of 10.
 */
fun PcBaseProgressState.toDataWritingProgress(): DataWritingProgress = DataWritingProgress(
    status = this.status.toDataWritingStatus(),
    sentPackages = this.currentProgress,
    totalPackages = this.total,
    error = this.checkStatus?.toDataWritingError(),
)

/**
 * This when has no else branch, so a new source status fails to compile until it is mapped here.
 */
fun PcBaseProgressStatus.toDataWritingStatus(): DataWritingStatus =
    when (this) {
        PcBaseProgressStatus.IN_PROCESS -> DataWritingStatus.IN_PROCESS
        PcBaseProgressStatus.FINISHED_SUCCESS -> DataWritingStatus.FINISHED_SUCCESS
        PcBaseProgressStatus.FINISHED_ERROR -> DataWritingStatus.FINISHED_ERROR
        PcBaseProgressStatus.NOT_STARTED -> DataWritingStatus.NOT_STARTED
    }

@Suppress("kotlin:S3776")
fun PcBaseDataReceivingReadyStatus.toDataWritingError(): DataWritingError? =
    when(this) {
        // Waiting and complete are not errors. Like a missing checkStatus, they yield null.
        PcBaseDataReceivingReadyStatus.WAIT_DATA, PcBaseDataReceivingReadyStatus.COMPLETE -> null
        PcBaseDataReceivingReadyStatus.ERROR_CRC32  -> DataWritingError.CRC
        PcBaseDataReceivingReadyStatus.ERROR_TIMEOUT -> DataWritingError.TIMEOUT
        PcBaseDataReceivingReadyStatus.ERROR_LOST_PACKET -> DataWritingError.LOST_PACKET
        PcBaseDataReceivingReadyStatus.ERROR_PACKET_LENGTH -> DataWritingError.WRONG_PACKET_LENGTH
        PcBaseDataReceivingReadyStatus.ERROR_READY -> DataWritingError.DEVICE_NOT_READY
        PcBaseDataReceivingReadyStatus.UNKNOWN_ERROR -> DataWritingError.UNKNOWN
    }
