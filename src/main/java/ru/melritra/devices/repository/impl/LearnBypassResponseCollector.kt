/*
 * Adapts a response collector so that bypass learning states can be collected into it.
 */
package ru.melritra.devices.repository.impl

import kotlinx.coroutines.flow.FlowCollector

import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.alarmDevice.bypass.BypassLearningState

// Wraps each learning state into a successful response.
class LearnBypassResponseCollector(
    private val collector: FlowCollector<Response<out BypassLearningState>>
) : FlowCollector<BypassLearningState> {
    /**
     * Only Success is emitted and nothing is caught, so any failure propagates to the caller.
     */
    override suspend fun emit(value: BypassLearningState) =
        collector.emit(Response.Success(value))
}
