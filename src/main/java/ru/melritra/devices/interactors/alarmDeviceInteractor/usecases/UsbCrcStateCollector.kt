/*
 * Maps write-progress responses from a CRC check stage into firmware update states and pushes each
 * result straight into a wrapped collector. Because it is a collector rather than a Flow, it can
 * be passed directly to upstream.collect, so no intermediate flow is built.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.alarmDevice.DataWritingError
import ru.melritra.devices.domain.alarmDevice.DataWritingProgress
import ru.melritra.devices.domain.alarmDevice.DataWritingStatus
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateState
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateStatus
import ru.melritra.devices.domain.alarmDevice.progress

class UsbCrcStateCollector(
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
                    // While the check runs, the phase is CHECKING_CRC and progress is read through
                    // the progress extension on DataWritingProgress.
                    DataWritingStatus.IN_PROCESS -> FirmwareUpdateState(
                        status = FirmwareUpdateStatus.CHECKING_CRC,
                        stateProgress = state.progress,
                    )

                    DataWritingStatus.FINISHED_SUCCESS -> FirmwareUpdateState(
                        FirmwareUpdateStatus.APPLYING,
                    )

                    // Both failure branches ignore the upstream error and report
                    // DataWritingError.CRC, so callers see a CRC failure whatever the cause.
                    DataWritingStatus.FINISHED_ERROR -> FirmwareUpdateState(
                        FirmwareUpdateStatus.FINISHED_ERROR,
                        error = DataWritingError.CRC,
                    )

                    DataWritingStatus.NOT_STARTED -> FirmwareUpdateState(
                        FirmwareUpdateStatus.FINISHED_ERROR,
                        error = DataWritingError.CRC,
                    )
                }
                Response.Success(state1)
            }

            is Response.Error -> value
        }
        // One emission happens for every input value, whether it is a success or an error.
        collector.emit(response)
    }
}
