/*
 * Confirms the start of voice firmware sending, passing a ready status to its base class under the
 * INIT_VOICE_SENDING type.
 */
package ru.melritra.common.pcbase

import ru.melritra.common.pcbase.model.PcBaseDataSendingReadyStatus

class SendVoiceFirmwareConfirmationResponse(
    readyStatus: PcBaseDataSendingReadyStatus
) : BaseSendDataConfirmationResponse(commandType = PcBaseResponseType.INIT_VOICE_SENDING, readyStatus = readyStatus)
