/*
 * Sealed base for send confirmations, where each subclass fixes its response type and carries a
 * readiness status.
 */
package ru.melritra.common.pcbase

import ru.melritra.common.pcbase.model.PcBaseDataSendingReadyStatus

sealed class BaseSendDataConfirmationResponse(
    commandType: PcBaseResponseType,
    val readyStatus: PcBaseDataSendingReadyStatus,
) : PcBaseResponsePackage(commandType)
