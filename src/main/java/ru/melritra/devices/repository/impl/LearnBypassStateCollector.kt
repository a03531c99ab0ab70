package ru.melritra.devices.repository.impl

import kotlinx.coroutines.flow.FlowCollector

import ru.melritra.common.pcbase.model.bypass.PcBaseBypassLearningState
import ru.melritra.devices.domain.alarmDevice.bypass.BypassLearningState
import ru.melritra.devices.mappers.pcbase.bypass.toBypassLearningState

// Maps each PC base learning state to the domain bypass learning state.
class LearnBypassStateCollector(
    private val collector: FlowCollector<BypassLearningState>
) : FlowCollector<Any?> {
    /**
     * Every item must be PcBaseBypassLearningState. Null or another type throws ClassCastException
     * and stops collecting.
     */
    override suspend fun emit(value: Any?) =
        collector.emit((value as PcBaseBypassLearningState).toBypassLearningState())
}
