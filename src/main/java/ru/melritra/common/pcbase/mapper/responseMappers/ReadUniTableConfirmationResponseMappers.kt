/*
 * Gives BaseReadDataConfirmationResponseMapper the READ_UNI_TABLE response type. Its factory
 * builds ReadUniTableConfirmationResponse from the data length and CRC that the inherited mapping
 * passes in.
 */
package ru.melritra.common.pcbase.mapper.responseMappers

import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.ReadUniTableConfirmationResponse

class ReadUniTableConfirmationResponseMappers : BaseReadDataConfirmationResponseMapper() {

    override val responseType: PcBaseResponseType
        get() = PcBaseResponseType.READ_UNI_TABLE

    override fun createConfirmationResponse(
        dataLength: Int, crc: Int
    ): ReadUniTableConfirmationResponse {
        return ReadUniTableConfirmationResponse(
            dataLength = dataLength,
            crc = crc
        )
    }

}
