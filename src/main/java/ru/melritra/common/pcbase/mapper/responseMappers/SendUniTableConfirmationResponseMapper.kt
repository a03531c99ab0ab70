/*
 * Supplies INIT_UNI_TABLE_SENDING to BaseSendDataConfirmationResponseMapper, along with the
 * factory that wraps a ready status into SendUniTableConfirmationResponse. The private function at
 * the end maps dataSendingReadyStatus onto the constructor's readyStatus. Its internal modifier
 * keeps the class inside its module.
 */
package ru.melritra.common.pcbase.mapper.responseMappers

import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.SendUniTableConfirmationResponse
import ru.melritra.common.pcbase.model.PcBaseDataSendingReadyStatus

internal class SendUniTableConfirmationResponseMapper : BaseSendDataConfirmationResponseMapper() {

    override val responseType: PcBaseResponseType
        get() = PcBaseResponseType.INIT_UNI_TABLE_SENDING

    override fun createConfirmationResponse(
        readyStatus: PcBaseDataSendingReadyStatus
    ): SendUniTableConfirmationResponse {
        return SendUniTableConfirmationResponse(
            dataSendingReadyStatus = readyStatus
        )
    }

}

/**
 * SendUniTableConfirmationResponse under the argument names that this mapper passes.
 */
private fun SendUniTableConfirmationResponse(
    dataSendingReadyStatus: PcBaseDataSendingReadyStatus
) = SendUniTableConfirmationResponse(
    readyStatus = dataSendingReadyStatus
)
