/*
 * Validates a send-data confirmation package and turns its second byte into a
 * PcBaseDataSendingReadyStatus, which a subclass wraps in its own response type. Subclasses also
 * supply responseType, and its commandCode must match the first byte.
 */
package ru.melritra.common.pcbase.mapper.responseMappers

import ru.melritra.common.pcbase.BaseSendDataConfirmationResponse
import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.exception.PcBasePackageIsNotCorrectException
import ru.melritra.common.pcbase.mapper.PcBaseResponsePackageMapper
import ru.melritra.common.pcbase.model.PcBaseDataSendingReadyStatus

abstract class BaseSendDataConfirmationResponseMapper : PcBaseResponsePackageMapper {

    override fun map(data: ByteArray): PcBaseResponsePackage {
        assertPackageIsCorrect(data)

        val readyStatus = PcBaseDataSendingReadyStatus.getStatus(
            data[READY_STATUS_POSITION]
        )
        return createConfirmationResponse(readyStatus)
    }

    private fun assertPackageIsCorrect(data: ByteArray) {
        val sizeIsCorrect = data.size > READY_STATUS_POSITION
        // The check on sizeIsCorrect keeps data[0] from being read on an empty array. A 2-byte
        // package is the smallest that passes.
        val firstByteIsCorrect = sizeIsCorrect && data[0] == responseType.commandCode

        if (!sizeIsCorrect || !firstByteIsCorrect) {
            throw PcBasePackageIsNotCorrectException(responseType, data)
        }
    }

    protected abstract fun createConfirmationResponse(readyStatus: PcBaseDataSendingReadyStatus): BaseSendDataConfirmationResponse

    abstract val responseType: PcBaseResponseType

    companion object {
        private const val READY_STATUS_POSITION = 1
    }
}
