/*
 * Response fixed to CHECK_DATA_SENDING_STATE whose only payload is a receiving-readiness status.
 */
package ru.melritra.common.pcbase

import ru.melritra.common.pcbase.model.PcBaseDataReceivingReadyStatus

class CheckDataSendingResponse(
    val readyStatus: PcBaseDataReceivingReadyStatus
) : PcBaseResponsePackage(PcBaseResponseType.CHECK_DATA_SENDING_STATE)
