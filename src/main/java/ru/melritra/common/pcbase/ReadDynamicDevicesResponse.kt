/*
 * Replies to a dynamic devices read, carrying the data length and CRC under the
 * READ_DYNAMIC_DEVICES type.
 */
package ru.melritra.common.pcbase

class ReadDynamicDevicesResponse(
    dataLength: Int,
    crc: Int
) : BaseReadDataConfirmationResponse(commandType = PcBaseResponseType.READ_DYNAMIC_DEVICES, dataLength = dataLength, dataCrc = crc)
