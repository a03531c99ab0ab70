/*
 * Write error that keeps only the request; its message packs the request and shows those bytes as
 * hex.
 */
package ru.melritra.common.pcbase.exception

import ru.melritra.common.core.utils.toHex
import ru.melritra.common.pcbase.PcBaseRequestPackage

class PcBaseWriteOperationException(
    val request: PcBaseRequestPackage
) : PcBaseException(
    message = "write was not successful ${request.pack().toHex()}"
)
