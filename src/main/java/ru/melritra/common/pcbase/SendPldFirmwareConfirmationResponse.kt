/*
 * Confirms the start of a firmware send, passing a ready status to its base class under the
 * INIT_FIRMWARE_SENDING type.
 */
package ru.melritra.common.pcbase

import ru.melritra.common.pcbase.model.PcBaseDataSendingReadyStatus

class SendPldFirmwareConfirmationResponse(
    readyStatus: PcBaseDataSendingReadyStatus
) : BaseSendDataConfirmationResponse(commandType = PcBaseResponseType.INIT_FIRMWARE_SENDING, readyStatus = readyStatus)
