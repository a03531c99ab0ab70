/*
 * Confirms a clone data read, carrying the data length and CRC under the READ_CLONE_DATA type.
 */
package ru.melritra.common.pcbase

class ReadCloneDataConfirmationResponse(
    dataLength: Int,
    crc: Int
) : BaseReadDataConfirmationResponse(commandType = PcBaseResponseType.READ_CLONE_DATA, dataLength = dataLength, dataCrc = crc)
