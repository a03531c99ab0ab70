/*
 * Confirms the start of settings table sending, passing a ready status to its base class under the
 * INIT_SETTINGS_TABLE_SENDING type.
 */
package ru.melritra.common.pcbase

import ru.melritra.common.pcbase.model.PcBaseDataSendingReadyStatus

class SendSettingsTableConfirmationResponse(
    readyStatus: PcBaseDataSendingReadyStatus
) : BaseSendDataConfirmationResponse(commandType = PcBaseResponseType.INIT_SETTINGS_TABLE_SENDING, readyStatus = readyStatus)
