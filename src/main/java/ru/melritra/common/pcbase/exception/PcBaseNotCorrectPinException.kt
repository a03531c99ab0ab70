/*
 * Error for a rejected service pin, which it keeps and puts in its message.
 */
package ru.melritra.common.pcbase.exception

class PcBaseNotCorrectPinException(
    val pin: String
) : PcBaseException(
    message = "Service pin $pin is not correct"
)
