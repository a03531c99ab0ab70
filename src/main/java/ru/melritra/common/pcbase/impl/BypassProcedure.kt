/*
 * Suspend extension contract: implementations emit bypass learning states into the calling
 * FlowCollector.
 */
package ru.melritra.common.pcbase.impl

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.pcbase.model.bypass.PcBaseBypassLearningState

interface BypassProcedure {

    suspend fun FlowCollector<PcBaseBypassLearningState>.bypass()
}
