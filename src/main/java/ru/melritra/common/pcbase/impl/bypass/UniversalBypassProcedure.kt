/*
 * Emits WAIT, then polls every half second until the clone reports a status other than WAIT, and
 * uses that status to pick the procedure that drives the rest of the flow. VAG_BYPASS hands off to
 * VagBypassProcedure, and any other status to StandardBypassProcedure with the same request
 * function. A failed request during detection emits FINISH_ERROR and ends the flow without a
 * hand-off.
 */
package ru.melritra.common.pcbase.impl.bypass

import co.touchlab.stately.concurrency.value
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import ru.melritra.common.core.response.Response
import ru.melritra.common.pcbase.PcBaseProtocol
import ru.melritra.common.pcbase.impl.BypassProcedure
import ru.melritra.common.pcbase.model.bypass.PcBaseBypassLearningState
import ru.melritra.common.pcbase.model.bypass.PcBaseBypassLearningStatus
import ru.melritra.common.pcbase.model.bypass.PcBaseCloneBypassState

class UniversalBypassProcedure(
    private val pcBaseProtocol: PcBaseProtocol,
    private val requestCloneBypassState: suspend () -> Response<PcBaseCloneBypassState>
) : BypassProcedure {

    override suspend fun FlowCollector<PcBaseBypassLearningState>.bypass() {
        emit(PcBaseBypassLearningState(PcBaseBypassLearningStatus.WAIT))

        // получение типа обхода
        val bypassStatusAtomicRef = AtomicReference(PcBaseBypassLearningStatus.WAIT)
        // If the coroutine stops being active here, the reference stays WAIT and the standard
        // procedure is chosen, whose own loop then exits at once.
        while (currentCoroutineContext().isActive) {
            val state = requestCloneBypassState()
            if (state !is Response.Success) {
                emit(PcBaseBypassLearningState(PcBaseBypassLearningStatus.FINISH_ERROR))
                return
            }
            val bypassStatus = state.value.bypassLearningState.bypassStatus
            if (bypassStatus != PcBaseBypassLearningStatus.WAIT) {
                bypassStatusAtomicRef.value = bypassStatus
                break
            }

            delay(500L)
        }

        val bypassProcedure = if (bypassStatusAtomicRef.value == PcBaseBypassLearningStatus.VAG_BYPASS) {
            VagBypassProcedure(pcBaseProtocol)
        } else {
            StandardBypassProcedure(requestCloneBypassState)
        }

        // Runs the chosen procedure's collector extension on this same collector, so its states
        // continue the one flow.
        with(bypassProcedure) { this@bypass.bypass() }
    }
}
