/*
 * Plugs INIT_FULL_FIRMWARE_SENDING into BaseSendDataConfirmationResponseMapper. Its factory wraps
 * the ready status handed over by the inherited logic into SendMldFirmwareConfirmationResponse.
 * The private top-level function below forwards dataSendingReadyStatus as the constructor argument
 * readyStatus. The class is internal to its module.
 */
package ru.melritra.common.pcbase.mapper.responseMappers

import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.SendMldFirmwareConfirmationResponse
import ru.melritra.common.pcbase.model.PcBaseDataSendingReadyStatus

internal class SendMldFirmwareConfirmationResponseMapper : BaseSendDataConfirmationResponseMapper() {

    override val responseType: PcBaseResponseType
        get() = PcBaseResponseType.INIT_FULL_FIRMWARE_SENDING

    override fun createConfirmationResponse(
        readyStatus: PcBaseDataSendingReadyStatus
    ): SendMldFirmwareConfirmationResponse {
        return SendMldFirmwareConfirmationResponse(
            dataSendingReadyStatus = readyStatus
        )
    }

}

/**
 * SendMldFirmwareConfirmationResponse under the argument names that this mapper passes.
 */
private fun SendMldFirmwareConfirmationResponse(
    dataSendingReadyStatus: PcBaseDataSendingReadyStatus
) = SendMldFirmwareConfirmationResponse(
    readyStatus = dataSendingReadyStatus
)
