/*
 * Validates a data-sending state response and maps its second byte to a
 * PcBaseDataReceivingReadyStatus wrapped in CheckDataSendingResponse.
 */
package ru.melritra.common.pcbase.mapper.responseMappers

import ru.melritra.common.pcbase.CheckDataSendingResponse
import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.exception.PcBasePackageIsNotCorrectException
import ru.melritra.common.pcbase.mapper.PcBaseResponsePackageMapper
import ru.melritra.common.pcbase.model.PcBaseDataReceivingReadyStatus

class CheckDataSendingResponseMapper : PcBaseResponsePackageMapper {

    override fun map(data: ByteArray): PcBaseResponsePackage {
        assertPackageIsCorrect(data)
        val status = PcBaseDataReceivingReadyStatus.getStatus(data[STATUS_POSITION])
        return CheckDataSendingResponse(status)
    }

    private fun assertPackageIsCorrect(data: ByteArray) {
        // A package needs at least 2 bytes and the CHECK_DATA_SENDING_STATE command code. The size
        // test runs first, so an empty array throws the package exception instead of failing on an
        // out-of-bounds read.
        if (data.size <= STATUS_POSITION
            || data[0] != PcBaseResponseType.CHECK_DATA_SENDING_STATE.commandCode) {
            throw PcBasePackageIsNotCorrectException(PcBaseResponseType.CHECK_DATA_SENDING_STATE, data)
        }
    }

    companion object {
        const val STATUS_POSITION = 1
    }
}
