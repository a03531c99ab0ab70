/*
 * Supplies READ_CLONE_DATA as the response type. It also gives the inherited mapping in
 * BaseReadDataConfirmationResponseMapper a factory that wraps the given data length and CRC into
 * ReadCloneDataConfirmationResponse.
 */
package ru.melritra.common.pcbase.mapper.responseMappers

import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.ReadCloneDataConfirmationResponse

class ReadCloneDataConfirmationResponseMappers : BaseReadDataConfirmationResponseMapper() {

    override val responseType: PcBaseResponseType
        get() = PcBaseResponseType.READ_CLONE_DATA

    override fun createConfirmationResponse(
        dataLength: Int, crc: Int
    ): ReadCloneDataConfirmationResponse {
        return ReadCloneDataConfirmationResponse(
            dataLength = dataLength,
            crc = crc
        )
    }

}
