/*
 * Maps data-writing progress responses into firmware update states for the caller's collector,
 * logging each raw response first when debug logging is on. Unlike the USB status mapping, an
 * in-process write becomes SENDING_DATA carrying the progress value, and failures keep the error
 * reported with the progress instead of a fixed one.
 */
package ru.melritra.devices.interactors.alarmDeviceInteractor.usecases

import kotlinx.coroutines.flow.FlowCollector
import org.lighthousegames.logging.KmLogging
import ru.melritra.common.core.response.Response
import ru.melritra.common.core.utils.Log
import ru.melritra.devices.domain.alarmDevice.DataWritingProgress
import ru.melritra.devices.domain.alarmDevice.DataWritingStatus
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateState
import ru.melritra.devices.domain.alarmDevice.firmware.FirmwareUpdateStatus
import ru.melritra.devices.domain.alarmDevice.progress

class OldUpdateProgressCollector(
    private val collector: FlowCollector<Response<FirmwareUpdateState>>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The cast throws ClassCastException for any item that is not a Response, and a Success
        // whose value is not a DataWritingProgress fails the same way further down.
        val response = value as Response<*>
        val log = Log.log
        // The check keeps the message, including toString of the progress or exception, from being
        // built when debug output is off.
        if (KmLogging.isLoggingDebug) {
            log.debugApi(
                "FW update",
                "Map FW status response - ${
                    when (response) {
                        is Response.Success -> (response.value as DataWritingProgress).toString()
                        is Response.Error -> response.exception.toString()
                    }
                }"
            )
        }
        val mapped = when (response) {
            is Response.Success -> {
                val dataWritingProgress = response.value as DataWritingProgress
                Response.Success(
                    when (dataWritingProgress.status) {
                        // stateProgress comes from the progress extension on DataWritingProgress;
                        // the other states leave it at its default.
                        DataWritingStatus.IN_PROCESS -> FirmwareUpdateState(
                            status = FirmwareUpdateStatus.SENDING_DATA,
                            stateProgress = dataWritingProgress.progress,
                        )

                        DataWritingStatus.FINISHED_SUCCESS -> FirmwareUpdateState(
                            status = FirmwareUpdateStatus.FINISHED_SUCCESS
                        )

                        DataWritingStatus.FINISHED_ERROR -> FirmwareUpdateState(
                            status = FirmwareUpdateStatus.FINISHED_ERROR,
                            error = dataWritingProgress.error
                        )

                        else -> FirmwareUpdateState(
                            status = FirmwareUpdateStatus.FINISHED_ERROR,
                            error = dataWritingProgress.error
                        )
                    }
                )
            }

            is Response.Error -> response
        }
        collector.emit(mapped)
    }
}
