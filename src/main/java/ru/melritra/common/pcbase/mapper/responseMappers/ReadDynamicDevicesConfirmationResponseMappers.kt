/*
 * Plugs READ_DYNAMIC_DEVICES into BaseReadDataConfirmationResponseMapper. Its factory turns the
 * data length and CRC handed over by the inherited logic into a ReadDynamicDevicesResponse.
 */
package ru.melritra.common.pcbase.mapper.responseMappers

import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.ReadDynamicDevicesResponse

class ReadDynamicDevicesConfirmationResponseMappers : BaseReadDataConfirmationResponseMapper() {

    override val responseType: PcBaseResponseType
        get() = PcBaseResponseType.READ_DYNAMIC_DEVICES

    override fun createConfirmationResponse(
        dataLength: Int, crc: Int
    ): ReadDynamicDevicesResponse {
        return ReadDynamicDevicesResponse(
            dataLength = dataLength,
            crc = crc
        )
    }

}
