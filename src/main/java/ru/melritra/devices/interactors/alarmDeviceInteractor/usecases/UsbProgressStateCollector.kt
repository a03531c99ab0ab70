/*
 * Maps write-progress responses from the data sending stage into firmware update states and emits
 * each result to a wrapped collector. Unlike the CRC collector, a finished write leads to
 * CHECKING_CRC rather than APPLYING, so the next stage starts at zero progress.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.alarmDevice.DataWritingProgress
import ru.melritra.devices.domain.alarmDevice.DataWritingStatus
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateState
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateStatus
import ru.melritra.devices.domain.alarmDevice.progress

class UsbProgressStateCollector(
    private val collector: FlowCollector<Response<FirmwareUpdateState>>,
) : FlowCollector<Response<DataWritingProgress>> {

    /**
     * Collects given [value] and transforms this Response into new FirmwareUpdateState.
     * Error responses are forwarded unchanged.
     */
    override suspend fun emit(value: Response<DataWritingProgress>) {
        val response: Response<FirmwareUpdateState> = when (value) {
            is Response.Success -> {
                val state = value.value
                val state1 = when (state.status) {
                    // While data is being written, the phase is SENDING_DATA and its progress is
                    // taken from the DataWritingProgress.
                    DataWritingStatus.IN_PROCESS -> FirmwareUpdateState(
                        status = FirmwareUpdateStatus.SENDING_DATA,
                        stateProgress = state.progress,
                    )

                    // stateProgress is reset to 0 so the CRC stage starts its own count instead of
                    // carrying over the finished write's value.
                    DataWritingStatus.FINISHED_SUCCESS ->
                        FirmwareUpdateState(status = FirmwareUpdateStatus.CHECKING_CRC, stateProgress = 0)

                    // Failures here keep the upstream error, unlike the CRC stage, which
                    // substitutes DataWritingError.CRC; NOT_STARTED is handled the same way.
                    DataWritingStatus.FINISHED_ERROR -> FirmwareUpdateState(
                        status = FirmwareUpdateStatus.FINISHED_ERROR,
                        error = state.error,
                    )

                    DataWritingStatus.NOT_STARTED -> FirmwareUpdateState(
                        status = FirmwareUpdateStatus.FINISHED_ERROR,
                        error = state.error,
                    )
                }
                Response.Success(state1)
            }

            is Response.Error -> value
        }
        collector.emit(response)
    }
}
