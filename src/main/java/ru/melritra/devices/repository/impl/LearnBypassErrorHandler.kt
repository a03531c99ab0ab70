package ru.melritra.devices.repository.impl

import kotlinx.coroutines.flow.FlowCollector

import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.alarmDevice.bypass.BypassLearningState

// Turns a failure of the learning flow into a general error response.
class LearnBypassErrorHandler {
    /**
     * The throwable is kept in the response. Its message may be null, and is passed on as is.
     */
    suspend operator fun invoke(
        collector: FlowCollector<Response<out BypassLearningState>>,
        e: Throwable
    ) = collector.emit(Response.Error.General(e, e.message))
}
