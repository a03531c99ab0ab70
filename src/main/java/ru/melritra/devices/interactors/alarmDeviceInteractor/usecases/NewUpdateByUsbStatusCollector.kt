/*
 * Maps each data-writing response from an untyped flow into a firmware update state and forwards
 * it to the wrapped collector. A Success value must hold a DataWritingProgress, whose status picks
 * the state; an in-process write shows as APPLYING with no progress figure. Error responses are
 * passed through unchanged.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.alarmDevice.DataWritingError
import ru.melritra.devices.domain.alarmDevice.DataWritingProgress
import ru.melritra.devices.domain.alarmDevice.DataWritingStatus
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateState
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateStatus

class NewUpdateByUsbStatusCollector(
    private val collector: FlowCollector<Response<FirmwareUpdateState>>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // This is a cast, not a check: a value that is not a Response throws ClassCastException
        // and ends collection.
        value as Response<*>
        collector.emit(
            when (value) {
                is Response.Success<*> -> {
                    Response.Success(
                        when ((value.value as DataWritingProgress).status) {
                            DataWritingStatus.IN_PROCESS -> FirmwareUpdateState(FirmwareUpdateStatus.APPLYING)
                            DataWritingStatus.FINISHED_SUCCESS -> FirmwareUpdateState(FirmwareUpdateStatus.FINISHED_SUCCESS)
                            // Both the error status and any other status report FINISHED_ERROR
                            // with a fixed CRC error, whatever the device reported.
                            DataWritingStatus.FINISHED_ERROR -> FirmwareUpdateState(
                                status = FirmwareUpdateStatus.FINISHED_ERROR,
                                error = DataWritingError.CRC,
                            )

                            else -> FirmwareUpdateState(
                                status = FirmwareUpdateStatus.FINISHED_ERROR,
                                error = DataWritingError.CRC,
                            )
                        }
                    )
                }

                is Response.Error -> value
            }
        )
    }
}
