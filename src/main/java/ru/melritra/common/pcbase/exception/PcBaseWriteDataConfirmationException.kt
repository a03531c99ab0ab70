/*
 * Write-init error that keeps the request and its sending-ready status; building the message calls
 * request.pack() and shows the packed bytes as hex.
 */
package ru.melritra.common.pcbase.exception

import ru.melritra.common.core.utils.toHex
import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.model.PcBaseDataSendingReadyStatus

class PcBaseWriteDataConfirmationException(
    val request: PcBaseRequestPackage,
    val status: PcBaseDataSendingReadyStatus
) : PcBaseException(
    message = "write init was not successful ${request.pack().toHex()} $status"
)
