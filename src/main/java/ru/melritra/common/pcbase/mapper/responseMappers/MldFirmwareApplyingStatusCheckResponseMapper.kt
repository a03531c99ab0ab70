/*
 * Decodes a full firmware applying status reply. map runs assertPackageIsCorrect, then passes the
 * byte at index 1 to PcBaseMldApplyingStatus.getStatus and wraps the result in
 * MldFirmwareApplyingStatusCheckResponse.
 */
package ru.melritra.common.pcbase.mapper.responseMappers

import ru.melritra.common.pcbase.MldFirmwareApplyingStatusCheckResponse
import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.exception.PcBasePackageIsNotCorrectException
import ru.melritra.common.pcbase.mapper.PcBaseResponsePackageMapper
import ru.melritra.common.pcbase.model.firmware.PcBaseMldApplyingStatus

class MldFirmwareApplyingStatusCheckResponseMapper : PcBaseResponsePackageMapper {

    override fun map(data: ByteArray): PcBaseResponsePackage {
        assertPackageIsCorrect(data)

        val status = PcBaseMldApplyingStatus.getStatus(
            data[STATUS_POSITION]
        )

        return MldFirmwareApplyingStatusCheckResponse(status)
    }

    private fun assertPackageIsCorrect(data: ByteArray) {
        when {
            // At least two bytes are required, the command byte plus the status. The size check
            // comes before data[0], so an empty array raises the package exception instead of an
            // index error.
            data.size <= STATUS_POSITION ->
                throw PcBasePackageIsNotCorrectException(PcBaseResponseType.REQUEST_FULL_FIRMWARE_APPLYING_STATUS, data)
            data[0] != PcBaseResponseType.REQUEST_FULL_FIRMWARE_APPLYING_STATUS.commandCode ->
                throw PcBasePackageIsNotCorrectException(PcBaseResponseType.REQUEST_FULL_FIRMWARE_APPLYING_STATUS, data)
            else -> return
        }
    }

    companion object {
        /**
         * Index 1 is the byte right after the command byte at index 0.
         */
        private const val STATUS_POSITION = 1
    }

}
