/*
 * Decodes a clone-state response into a clone status, a bypass learning status and a bypass error
 * code. Only the clone status byte is required. Shorter packages fall back to default values for
 * the later fields instead of failing.
 */
package ru.melritra.common.pcbase.mapper.responseMappers

import ru.melritra.common.core.utils.getShortAt
import ru.melritra.common.pcbase.BypassStatusResponse
import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.exception.PcBasePackageIsNotCorrectException
import ru.melritra.common.pcbase.mapper.PcBaseResponsePackageMapper
import ru.melritra.common.pcbase.model.bypass.PcBaseBypassLearningStatus
import ru.melritra.common.pcbase.model.bypass.PcBaseCloneStatus

class BypassStatusResponseMapper : PcBaseResponsePackageMapper {

    override fun map(data: ByteArray): PcBaseResponsePackage {
        assertPackageIsCorrect(data)

        // Validation guarantees that index 1 exists, so this read is always in range.
        val cloneStatus = PcBaseCloneStatus.getStatus(data[CLONE_STATUS_POSITION])
        val bypassStatus: PcBaseBypassLearningStatus
        val bypassError: Int

        // A package without the bypass status byte means bypass learning is not supported
        if (data.size <= BYPASS_STATUS_POSITION) {
            bypassStatus = PcBaseBypassLearningStatus.FINISH_NOT_SUPPORTED
            bypassError = 0
        } else {
            bypassStatus = PcBaseBypassLearningStatus.getStatus(data[BYPASS_STATUS_POSITION])
            // Any other status, or a FINISH_ERROR package shorter than 5 bytes, leaves the error
            // at 0. For example, a 4-byte FINISH_ERROR package gives error 0.
            bypassError = if (bypassStatus == PcBaseBypassLearningStatus.FINISH_ERROR
                && data.size >= BYPASS_ERROR_POSITION + BYPASS_ERROR_SIZE
            ) {
                data.getShortAt(BYPASS_ERROR_POSITION)
            } else {
                0
            }
        }
        
        return BypassStatusResponse(cloneStatus, bypassStatus, bypassError)
    }

    private fun assertPackageIsCorrect(data: ByteArray) {
        // At least 2 bytes are needed. The size test comes first, so data[0] is never read on an
        // empty array.
        if (data.size <= CLONE_STATUS_POSITION || data[0] != PcBaseResponseType.CHECK_CLONE_STATE.commandCode) {
            throw PcBasePackageIsNotCorrectException(PcBaseResponseType.CHECK_CLONE_STATE, data)
        }
    }

    companion object {
        private const val CLONE_STATUS_POSITION = 1
        private const val BYPASS_STATUS_POSITION = CLONE_STATUS_POSITION + 1
        private const val BYPASS_ERROR_POSITION = BYPASS_STATUS_POSITION + 1
        /**
         * The error occupies indexes 3 and 4, so a package must be at least 5 bytes long to carry
         * it.
         */
        private const val BYPASS_ERROR_SIZE = 2
        private const val MIN_PACKAGE_SIZE = 1
    }
}
