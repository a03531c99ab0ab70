/*
 * Confirms the start of a full firmware send, passing a ready status to its base class under the
 * INIT_FULL_FIRMWARE_SENDING type.
 */
package ru.melritra.common.pcbase

import ru.melritra.common.pcbase.model.PcBaseDataSendingReadyStatus

class SendMldFirmwareConfirmationResponse(
    readyStatus: PcBaseDataSendingReadyStatus
) : BaseSendDataConfirmationResponse(commandType = PcBaseResponseType.INIT_FULL_FIRMWARE_SENDING, readyStatus = readyStatus)
