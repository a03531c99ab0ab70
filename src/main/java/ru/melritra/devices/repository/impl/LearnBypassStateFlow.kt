package ru.melritra.devices.repository.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.melritra.devices.domain.alarmDevice.bypass.BypassLearningState

// PC base learning flow seen as a flow of domain bypass learning states.
class LearnBypassStateFlow(
    private val upstream: Flow<Any?>
) : Flow<BypassLearningState> {
    /**
     * Each collect runs upstream again, through a new mapping collector around the caller's
     * collector.
     */
    override suspend fun collect(collector: FlowCollector<BypassLearningState>) =
        upstream.collect(LearnBypassStateCollector(collector))
}
