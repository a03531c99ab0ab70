package ru.melritra.common.pcbase.impl.bypass

import kotlinx.coroutines.flow.FlowCollector
import ru.melritra.common.core.response.Response
import ru.melritra.common.pcbase.PcBaseProtocol
import ru.melritra.common.pcbase.impl.BypassProcedure
import ru.melritra.common.pcbase.model.bypass.LearnBypassCommand
import ru.melritra.common.pcbase.model.bypass.PcBaseBypassLearningError
import ru.melritra.common.pcbase.model.bypass.PcBaseBypassLearningState
import ru.melritra.common.pcbase.model.bypass.PcBaseBypassLearningStatus
import ru.melritra.common.pcbase.packages.requests.LearnBypassRequest

/**
 * The VAG exchange with the ECU: the BYPASS_VAG uni table is read from the device and handed back
 * through LEARN_BYPASS commands, one SET_KEY per 48-byte block (the sub-command is the block
 * number), closed by FINISH.
 *
 * It runs inside learnBypass, which holds the protocol's operation mutex, so it calls only the
 * protocol members that don't take it.
 */
class VagBypassProcedure(
    private val pcBaseProtocol: PcBaseProtocol
) : BypassProcedure {

    override suspend fun FlowCollector<PcBaseBypassLearningState>.bypass() {
        emit(PcBaseBypassLearningState(PcBaseBypassLearningStatus.VAG_BYPASS))

        // Any failed step ends the learning with FINISH_ERROR and VAG_BYPASS_ERROR.
        val table = pcBaseProtocol.readUniTable()
        val sent = table is Response.Success &&
            table.value.toList().chunked(LearnBypassRequest.COMMAND_DATA_SIZE).withIndex().all { (index, block) ->
                pcBaseProtocol.sendLearnBypassCommand(
                    LearnBypassCommand.SET_KEY, index.toByte(), block.toByteArray()
                ) is Response.Success
            } &&
            pcBaseProtocol.sendLearnBypassCommand(LearnBypassCommand.FINISH, 0, byteArrayOf()) is Response.Success

        if (!sent) {
            emit(
                PcBaseBypassLearningState(
                    bypassStatus = PcBaseBypassLearningStatus.FINISH_ERROR,
                    bypassLearningError = PcBaseBypassLearningError.VAG_BYPASS_ERROR,
                    errorCode = PcBaseBypassLearningError.VAG_BYPASS_ERROR.code
                )
            )
            return
        }
        emit(PcBaseBypassLearningState(PcBaseBypassLearningStatus.VAG_BYPASS_FINISHED))
        emit(PcBaseBypassLearningState(PcBaseBypassLearningStatus.FINISH_SUCCESS))
    }
}
