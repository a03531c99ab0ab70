/*
 * Sealed base for read confirmations that carry a data length and a CRC value.
 */
package ru.melritra.common.pcbase

sealed class BaseReadDataConfirmationResponse(
    commandType: PcBaseResponseType,
    val dataLength: Int,
    dataCrc: Int
) : PcBaseResponsePackage(commandType) {
    val crc: Int = dataCrc
}
