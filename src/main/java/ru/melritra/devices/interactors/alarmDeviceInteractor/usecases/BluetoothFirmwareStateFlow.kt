/*
 * Adapts a stream of Response<DataWritingProgress> into firmware update states, mapping each write
 * status to a firmware phase and passing error responses through untouched. Nothing runs until
 * collect is called, and each call to collect collects upstream again.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.alarmDevice.DataWritingProgress
import ru.melritra.devices.domain.alarmDevice.DataWritingStatus
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateState
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateStatus
import ru.melritra.devices.domain.alarmDevice.progress

class BluetoothFirmwareStateFlow(
    private val upstream: Flow<Response<DataWritingProgress>>,
) : Flow<Response<FirmwareUpdateState>> {

    override suspend fun collect(collector: FlowCollector<Response<FirmwareUpdateState>>) {
        // Each upstream item yields exactly one downstream item, in the same order, and upstream
        // exceptions reach the caller of collect.
        upstream.collect { response ->
            when (response) {
                is Response.Error -> {
                    collector.emit(response)
                }

                is Response.Success -> {
                    val status = when (response.value.status) {
                        DataWritingStatus.IN_PROCESS -> FirmwareUpdateState(
                            status = FirmwareUpdateStatus.SENDING_DATA,
                            stateProgress = response.value.progress
                        )

                        // A finished write does not end the update here: the state moves to
                        // APPLYING, with no progress or error set.
                        DataWritingStatus.FINISHED_SUCCESS -> FirmwareUpdateState(
                            status = FirmwareUpdateStatus.APPLYING,
                        )

                        DataWritingStatus.FINISHED_ERROR -> FirmwareUpdateState(
                            status = FirmwareUpdateStatus.FINISHED_ERROR,
                            error = response.value.error
                        )

                        // NOT_STARTED is also reported as a failure, carrying whatever error the
                        // progress object holds.
                        DataWritingStatus.NOT_STARTED -> FirmwareUpdateState(
                            status = FirmwareUpdateStatus.FINISHED_ERROR,
                            error = response.value.error
                        )
                    }
                    collector.emit(Response.Success(status))
                }
            }
        }
    }
}
