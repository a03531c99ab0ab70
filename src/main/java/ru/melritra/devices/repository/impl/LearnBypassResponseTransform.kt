/*
 * Pipes upstream learning states into a response collector, wrapping each state on the way.
 */
package ru.melritra.devices.repository.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.melritra.common.core.response.Response
import ru.melritra.devices.domain.alarmDevice.bypass.BypassLearningState

class LearnBypassResponseTransform(
    private val upstream: Flow<BypassLearningState>
) {
    /**
     * Suspends until the upstream flow completes, and each state reaches the collector as Success.
     */
    suspend operator fun invoke(collector: FlowCollector<Response<out BypassLearningState>>) =
        upstream.collect(LearnBypassResponseCollector(collector))
}
