/*
 * Reading error that keeps the failed request type and names it in its message.
 */
package ru.melritra.common.pcbase.exception

import ru.melritra.common.pcbase.PcBaseRequestType

class PcBaseDataReadingException(
    val request: PcBaseRequestType
) : PcBaseException(
    message = "Error occurred while reading pc base data: $request "
)
