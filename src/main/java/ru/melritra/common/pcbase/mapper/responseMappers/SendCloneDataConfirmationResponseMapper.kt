/*
 * Binds INIT_CLONE_DATA_SENDING to BaseSendDataConfirmationResponseMapper and supplies the factory
 * that wraps a PcBaseDataSendingReadyStatus into SendCloneDataConfirmationResponse. The private
 * top-level function passes dataSendingReadyStatus on as the constructor's readyStatus parameter.
 * Being internal, the mapper is visible only within its module.
 */
package ru.melritra.common.pcbase.mapper.responseMappers

import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.SendCloneDataConfirmationResponse
import ru.melritra.common.pcbase.model.PcBaseDataSendingReadyStatus

internal class SendCloneDataConfirmationResponseMapper : BaseSendDataConfirmationResponseMapper() {

    override val responseType: PcBaseResponseType
        get() = PcBaseResponseType.INIT_CLONE_DATA_SENDING

    override fun createConfirmationResponse(
        readyStatus: PcBaseDataSendingReadyStatus
    ): SendCloneDataConfirmationResponse {
        return SendCloneDataConfirmationResponse(
            dataSendingReadyStatus = readyStatus
        )
    }

}

/**
 * SendCloneDataConfirmationResponse under the argument names that this mapper passes.
 */
private fun SendCloneDataConfirmationResponse(
    dataSendingReadyStatus: PcBaseDataSendingReadyStatus
) = SendCloneDataConfirmationResponse(
    readyStatus = dataSendingReadyStatus
)
