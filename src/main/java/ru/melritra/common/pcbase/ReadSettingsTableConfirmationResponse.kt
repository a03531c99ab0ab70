/*
 * Confirms a settings table read, carrying the data length and CRC under the READ_SETTINGS_TABLE
 * type.
 */
package ru.melritra.common.pcbase

class ReadSettingsTableConfirmationResponse(
    dataLength: Int,
    crc: Int
) : BaseReadDataConfirmationResponse(commandType = PcBaseResponseType.READ_SETTINGS_TABLE, dataLength = dataLength, dataCrc = crc)
