/*
 * Confirms the start of uni table sending, passing a ready status to its base class under the
 * INIT_UNI_TABLE_SENDING type.
 */
package ru.melritra.common.pcbase

import ru.melritra.common.pcbase.model.PcBaseDataSendingReadyStatus

class SendUniTableConfirmationResponse(
    readyStatus: PcBaseDataSendingReadyStatus
) : BaseSendDataConfirmationResponse(commandType = PcBaseResponseType.INIT_UNI_TABLE_SENDING, readyStatus = readyStatus)
