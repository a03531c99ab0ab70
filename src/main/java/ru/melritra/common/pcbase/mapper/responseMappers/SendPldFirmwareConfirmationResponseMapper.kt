/*
 * Gives BaseSendDataConfirmationResponseMapper the INIT_FIRMWARE_SENDING response type and a
 * factory producing SendPldFirmwareConfirmationResponse from a ready status. The trailing private
 * function renames dataSendingReadyStatus to the constructor's readyStatus. Its internal
 * visibility limits use to this module.
 */
package ru.melritra.common.pcbase.mapper.responseMappers

import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.SendPldFirmwareConfirmationResponse
import ru.melritra.common.pcbase.model.PcBaseDataSendingReadyStatus

internal class SendPldFirmwareConfirmationResponseMapper : BaseSendDataConfirmationResponseMapper() {

    override val responseType: PcBaseResponseType
        get() = PcBaseResponseType.INIT_FIRMWARE_SENDING

    override fun createConfirmationResponse(
        readyStatus: PcBaseDataSendingReadyStatus
    ): SendPldFirmwareConfirmationResponse {
        return SendPldFirmwareConfirmationResponse(
            dataSendingReadyStatus = readyStatus
        )
    }

}

/**
 * SendPldFirmwareConfirmationResponse under the argument names that this mapper passes.
 */
private fun SendPldFirmwareConfirmationResponse(
    dataSendingReadyStatus: PcBaseDataSendingReadyStatus
) = SendPldFirmwareConfirmationResponse(
    readyStatus = dataSendingReadyStatus
)
