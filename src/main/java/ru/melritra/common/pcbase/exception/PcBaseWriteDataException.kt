/*
 * Write error that keeps the request and its receiving-ready status; the message packs the request
 * and shows it as hex next to the status.
 */
package ru.melritra.common.pcbase.exception

import ru.melritra.common.core.utils.toHex
import ru.melritra.common.pcbase.PcBaseRequestPackage
import ru.melritra.common.pcbase.model.PcBaseDataReceivingReadyStatus

class PcBaseWriteDataException(
    val request: PcBaseRequestPackage,
    val status: PcBaseDataReceivingReadyStatus
) : PcBaseException(
    message = "write was not successful ${request.pack().toHex()} $status"
)
