/*
 * Pairs INIT_SETTINGS_TABLE_SENDING with a factory that the inherited
 * BaseSendDataConfirmationResponseMapper logic uses to wrap a PcBaseDataSendingReadyStatus into
 * SendSettingsTableConfirmationResponse. The private top-level function passes the status on under
 * the constructor name readyStatus. As an internal class, it cannot be used outside its module.
 */
package ru.melritra.common.pcbase.mapper.responseMappers

import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.SendSettingsTableConfirmationResponse
import ru.melritra.common.pcbase.model.PcBaseDataSendingReadyStatus

internal class SendSettingsTableConfirmationResponseMapper : BaseSendDataConfirmationResponseMapper() {

    override val responseType: PcBaseResponseType
        get() = PcBaseResponseType.INIT_SETTINGS_TABLE_SENDING

    override fun createConfirmationResponse(
        readyStatus: PcBaseDataSendingReadyStatus
    ): SendSettingsTableConfirmationResponse {
        return SendSettingsTableConfirmationResponse(
            dataSendingReadyStatus = readyStatus
        )
    }

}

/**
 * SendSettingsTableConfirmationResponse under the argument names that this mapper passes.
 */
private fun SendSettingsTableConfirmationResponse(
    dataSendingReadyStatus: PcBaseDataSendingReadyStatus
) = SendSettingsTableConfirmationResponse(
    readyStatus = dataSendingReadyStatus
)
