/*
 * Response fixed to CHECK_CLONE_STATE that bundles the clone status, the bypass learning status
 * and a raw integer error code.
 */
package ru.melritra.common.pcbase

import ru.melritra.common.pcbase.model.bypass.PcBaseBypassLearningStatus
import ru.melritra.common.pcbase.model.bypass.PcBaseCloneStatus

class BypassStatusResponse(
    val cloneStatus: PcBaseCloneStatus,
    val bypassLearningStatus: PcBaseBypassLearningStatus,
    val errorCode: Int
) : PcBaseResponsePackage(PcBaseResponseType.CHECK_CLONE_STATE)
