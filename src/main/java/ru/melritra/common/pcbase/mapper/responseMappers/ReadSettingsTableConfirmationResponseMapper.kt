/*
 * Binds READ_SETTINGS_TABLE to BaseReadDataConfirmationResponseMapper. It provides the factory
 * through which the inherited mapping wraps a data length and CRC into
 * ReadSettingsTableConfirmationResponse.
 */
package ru.melritra.common.pcbase.mapper.responseMappers

import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.ReadSettingsTableConfirmationResponse

class ReadSettingsTableConfirmationResponseMapper : BaseReadDataConfirmationResponseMapper() {

    override val responseType: PcBaseResponseType
        get() = PcBaseResponseType.READ_SETTINGS_TABLE

    override fun createConfirmationResponse(
        dataLength: Int, crc: Int
    ): ReadSettingsTableConfirmationResponse {
        return ReadSettingsTableConfirmationResponse(
            dataLength = dataLength,
            crc = crc
        )
    }

}
