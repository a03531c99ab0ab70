/*
 * Wraps a downstream collector and turns each data-writing response from the checksum stage into a
 * firmware update state before passing it on. Errors are forwarded unchanged. Successful items are
 * mapped by their writing status: checking CRC while in progress, APPLYING once the checksum
 * succeeds, and a CRC failure otherwise.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.alarmDevice.DataWritingError
import ru.melritra.devices.domain.alarmDevice.DataWritingProgress
import ru.melritra.devices.domain.alarmDevice.DataWritingStatus
import ru.melritra.devices.domain.alarmDevice.progress
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateState
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateStatus

/**
 * Maps [DataWritingProgress] to [FirmwareUpdateState] for checksum/apply stage.
 */
internal class ChecksumProgressMapCollector(
    private val downstream: FlowCollector<Response<FirmwareUpdateState>>,
) : FlowCollector<Response<DataWritingProgress>> {
    /**
     * Each upstream value leads to exactly one downstream emit, in the same order, and this call
     * suspends until the downstream has taken it.
     */
    override suspend fun emit(value: Response<DataWritingProgress>) {
        // An error response is forwarded without change.
        val mapped: Response<FirmwareUpdateState> = when (value) {
            is Response.Error -> value
            is Response.Success -> {
                val p = value.value
                Response.Success(
                    when (p.status) {
                        // Reuses the upstream progress as the checking progress.
                        DataWritingStatus.IN_PROCESS -> FirmwareUpdateState(
                            status = FirmwareUpdateStatus.CHECKING_CRC,
                            stateProgress = p.progress,
                        )
                        // No progress is set, so stateProgress keeps the constructor default.
                        DataWritingStatus.FINISHED_SUCCESS -> FirmwareUpdateState(
                            status = FirmwareUpdateStatus.APPLYING,
                        )
                        // The error is always reported as CRC, even if the progress carried its
                        // own error.
                        DataWritingStatus.FINISHED_ERROR -> FirmwareUpdateState(
                            status = FirmwareUpdateStatus.FINISHED_ERROR,
                            error = DataWritingError.CRC,
                        )
                        // NOT_STARTED counts as a failed checksum, also with a CRC error.
                        DataWritingStatus.NOT_STARTED -> FirmwareUpdateState(
                            status = FirmwareUpdateStatus.FINISHED_ERROR,
                            error = DataWritingError.CRC,
                        )
                    }
                )
            }
        }
        downstream.emit(mapped)
    }
}
