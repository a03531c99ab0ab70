/*
 * Reports a failure to a progress collector as a general error response that carries the throwable
 * and its message.
 */
package ru.melritra.devices.repository.impl

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.alarmDevice.DataWritingProgress

suspend fun FlowCollector<Response<DataWritingProgress>>.emitPldFirmwareError(e: Throwable) =
    emit(Response.Error.General(e, e.message))
