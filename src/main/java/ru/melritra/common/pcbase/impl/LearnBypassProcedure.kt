/*
 * Exposes the receiver's clone-bypass status request as a suspend function value; each invoke
 * delegates to doRequestCloneBypassStatus and returns its response unchanged.
 */
package ru.melritra.common.pcbase.impl

import ru.melritra.common.core.response.Response
import ru.melritra.common.pcbase.model.bypass.PcBaseCloneBypassState

internal class LearnBypassProcedure(private val receiver: PcBaseProtocolImpl) : suspend () -> Response<PcBaseCloneBypassState> {

    override suspend operator fun invoke(): Response<PcBaseCloneBypassState> {
        return receiver.doRequestCloneBypassStatus()
    }
}
