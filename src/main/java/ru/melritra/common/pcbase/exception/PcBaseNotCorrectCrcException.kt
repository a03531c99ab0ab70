/*
 * Fixed-message error for an incorrect crc; it holds no other data.
 */
package ru.melritra.common.pcbase.exception

class PcBaseNotCorrectCrcException : PcBaseException(
    message = "Crc is not correct"
)
