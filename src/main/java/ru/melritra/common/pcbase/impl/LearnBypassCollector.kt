package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.flow.FlowCollector

import ru.melritra.common.pcbase.impl.bypass.UniversalBypassProcedure
import ru.melritra.common.pcbase.model.bypass.PcBaseBypassLearningState

internal class LearnBypassCollector(private val procedure: UniversalBypassProcedure) {

    /**
     * Hands the collector to the procedure, which decides what states are emitted.
     */
    suspend operator fun invoke(collector: FlowCollector<PcBaseBypassLearningState>) {
        procedure.bypass(collector)
    }
}

/** Runs the procedure's bypass on [collector], in the form that this collector calls it. */
private suspend fun UniversalBypassProcedure.bypass(collector: FlowCollector<PcBaseBypassLearningState>) =
    with(this) { collector.bypass() }
