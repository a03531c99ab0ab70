/*
 * Parsing error that keeps the response type and raw bytes; its message shows the bytes through
 * toHex.
 */
package ru.melritra.common.pcbase.exception

import ru.melritra.common.core.utils.toHex
import ru.melritra.common.pcbase.PcBaseResponseType

class PcBasePackageIsNotCorrectException(
    val responseType: PcBaseResponseType,
    val data: ByteArray
) : PcBaseException(
    message = "Parsing error: $responseType with data ${data.toHex()}"
)
