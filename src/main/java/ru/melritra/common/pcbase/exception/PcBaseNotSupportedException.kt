/*
 * Fixed-message error saying a command is not supported, with no extra fields.
 */
package ru.melritra.common.pcbase.exception

class PcBaseNotSupportedException : PcBaseException(
    message = "Command is not supported"
)
