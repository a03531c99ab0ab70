package ru.melritra.devices.repository.impl

import kotlinx.coroutines.flow.FlowCollector

import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.alarmDevice.DataWritingProgress

// Turns a failure of the firmware writing flow into a general error response.
class WriteMldFirmwareErrorHandler {
    /**
     * The throwable is kept in the response. Its message may be null, and is passed on as is.
     */
    suspend operator fun invoke(
        collector: FlowCollector<Response<out DataWritingProgress>>,
        e: Throwable
    ) = collector.emit(Response.Error.General(e, e.message))
}
