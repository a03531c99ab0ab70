/*
 * Confirms a uni table read, carrying the data length and CRC under the READ_UNI_TABLE type.
 */
package ru.melritra.common.pcbase

class ReadUniTableConfirmationResponse(
    dataLength: Int,
    crc: Int
) : BaseReadDataConfirmationResponse(commandType = PcBaseResponseType.READ_UNI_TABLE, dataLength = dataLength, dataCrc = crc)
