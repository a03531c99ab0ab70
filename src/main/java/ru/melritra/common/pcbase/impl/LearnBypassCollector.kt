package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.flow.FlowCollector

import ru.melritra.common.pcbase.impl.bypass.UniversalBypassProcedure
import ru.melritra.common.pcbase.model.bypass.PcBaseBypassLearningState

internal class LearnBypassCollector(private val procedure: UniversalBypassProcedure) {

    /**
     * Hands the collector to the procedure, which decides what states are emitted.
     */
    suspend operator fun invoke(collector: FlowCollector<PcBaseBypassLearningState>) {
        with(procedure) { collector.bypass() }
    }
}
