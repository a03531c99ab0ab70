package ru.melritra.devices.repository.impl

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.alarmDevice.DataWritingProgress

// Turns a failure of the firmware flow into a general error response.
internal suspend fun FlowCollector<Response<DataWritingProgress>>.handleApplyMldFirmwareError(
    error: Throwable
) {
    // Keeps the throwable as the cause; a null message is passed on as null.
    emit(Response.Error.General(error, error.message))
}
