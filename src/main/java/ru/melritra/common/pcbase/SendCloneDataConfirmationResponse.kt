/*
 * Confirms the start of clone data sending, passing a ready status to its base class under the
 * INIT_CLONE_DATA_SENDING type.
 */
package ru.melritra.common.pcbase

import ru.melritra.common.pcbase.model.PcBaseDataSendingReadyStatus

class SendCloneDataConfirmationResponse(
    readyStatus: PcBaseDataSendingReadyStatus
) : BaseSendDataConfirmationResponse(commandType = PcBaseResponseType.INIT_CLONE_DATA_SENDING, readyStatus = readyStatus)
