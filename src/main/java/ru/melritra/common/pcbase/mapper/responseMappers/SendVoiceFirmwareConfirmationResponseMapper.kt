/*
 * Binds INIT_VOICE_SENDING to BaseSendDataConfirmationResponseMapper and provides the factory
 * turning a PcBaseDataSendingReadyStatus into SendVoiceFirmwareConfirmationResponse. The private
 * top-level function below hands dataSendingReadyStatus to the constructor as readyStatus. Because
 * the class is internal, only code in the same module can reference it.
 */
package ru.melritra.common.pcbase.mapper.responseMappers

import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.SendVoiceFirmwareConfirmationResponse
import ru.melritra.common.pcbase.model.PcBaseDataSendingReadyStatus

internal class SendVoiceFirmwareConfirmationResponseMapper : BaseSendDataConfirmationResponseMapper() {

    override val responseType: PcBaseResponseType
        get() = PcBaseResponseType.INIT_VOICE_SENDING

    override fun createConfirmationResponse(
        readyStatus: PcBaseDataSendingReadyStatus
    ): SendVoiceFirmwareConfirmationResponse {
        return SendVoiceFirmwareConfirmationResponse(
            dataSendingReadyStatus = readyStatus
        )
    }

}

/**
 * SendVoiceFirmwareConfirmationResponse under the argument names that this mapper passes.
 */
private fun SendVoiceFirmwareConfirmationResponse(
    dataSendingReadyStatus: PcBaseDataSendingReadyStatus
) = SendVoiceFirmwareConfirmationResponse(
    readyStatus = dataSendingReadyStatus
)
