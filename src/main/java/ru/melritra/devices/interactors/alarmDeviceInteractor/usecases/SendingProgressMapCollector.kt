/*
 * Turns each data-writing response from the sending stage into a firmware update state for the
 * wrapped downstream collector. Errors pass through unchanged. Success items map to SENDING_DATA
 * with progress while writing. A finished write hands over to CHECKING_CRC at zero progress, and a
 * failed or unstarted write keeps the progress's own error.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.alarmDevice.DataWritingProgress
import ru.melritra.devices.domain.alarmDevice.DataWritingStatus
import ru.melritra.devices.domain.alarmDevice.progress
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateState
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateStatus

/**
 * Maps [DataWritingProgress] to [FirmwareUpdateState] for writing stage.
 */
internal class SendingProgressMapCollector(
    private val downstream: FlowCollector<Response<FirmwareUpdateState>>,
) : FlowCollector<Response<DataWritingProgress>> {
    /**
     * Emits exactly one mapped item per upstream item, in the same order.
     */
    override suspend fun emit(value: Response<DataWritingProgress>) {
        val mapped: Response<FirmwareUpdateState> = when (value) {
            is Response.Error -> value
            is Response.Success -> {
                val p = value.value
                Response.Success(
                    when (p.status) {
                        DataWritingStatus.IN_PROCESS -> FirmwareUpdateState(
                            status = FirmwareUpdateStatus.SENDING_DATA,
                            stateProgress = p.progress,
                        )
                        // Resets progress to 0 so the checksum stage starts from zero, not from
                        // the finished write value.
                        DataWritingStatus.FINISHED_SUCCESS -> FirmwareUpdateState(
                            status = FirmwareUpdateStatus.CHECKING_CRC,
                            stateProgress = 0,
                        )
                        // Unlike the checksum mapping, this keeps the error carried by the
                        // progress instead of forcing CRC.
                        DataWritingStatus.FINISHED_ERROR -> FirmwareUpdateState(
                            status = FirmwareUpdateStatus.FINISHED_ERROR,
                            error = p.error,
                        )
                        // NOT_STARTED is treated as a failure and keeps p.error.
                        DataWritingStatus.NOT_STARTED -> FirmwareUpdateState(
                            status = FirmwareUpdateStatus.FINISHED_ERROR,
                            error = p.error,
                        )
                    }
                )
            }
        }
        downstream.emit(mapped)
    }
}
