package ru.melritra.common.core.exceptions

/**
 * A string that is not a sequence of hexadecimal byte pairs.
 */
class HexStringFormatException(message: String, cause: Throwable? = null) : Exception(message, cause)
