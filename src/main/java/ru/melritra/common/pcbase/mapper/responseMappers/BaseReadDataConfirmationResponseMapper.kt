/*
 * Validates a read-data confirmation package and pulls two ints from it, while subclasses supply
 * the expected command and build the response object. map first checks the package, then reads the
 * data length at offset 1 and the CRC at offset 5 with getIntAt, and hands both to
 * createConfirmationResponse. The response is created only after validation succeeds.
 */
package ru.melritra.common.pcbase.mapper.responseMappers

import ru.melritra.common.core.utils.getIntAt
import ru.melritra.common.pcbase.BaseReadDataConfirmationResponse
import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.exception.PcBasePackageIsNotCorrectException
import ru.melritra.common.pcbase.mapper.PcBaseResponsePackageMapper

abstract class BaseReadDataConfirmationResponseMapper : PcBaseResponsePackageMapper {

    override fun map(data: ByteArray): PcBaseResponsePackage {
        assertPackageIsCorrect(data)
        val confirmationResponse = createConfirmationResponse(
            data.getIntAt(DATA_LENGTH_POSITION),
            data.getIntAt(CRC_POSITION)
        )
        return confirmationResponse
    }

    private fun assertPackageIsCorrect(data: ByteArray) {
        // A valid package needs at least 9 bytes: the command byte, then two 4-byte ints. The size
        // test comes first, so data[0] is never read on an empty array.
        if (data.size < CRC_POSITION + CRC_SIZE || data[0] != responseType.commandCode) {
            throw PcBasePackageIsNotCorrectException(responseType, data)
        }
    }

    protected abstract fun createConfirmationResponse(dataLength: Int, crc: Int): BaseReadDataConfirmationResponse

    abstract val responseType: PcBaseResponseType

    companion object {
        private const val DATA_LENGTH_POSITION = 1
        private const val DATA_LENGTH_SIZE = 4
        private const val CRC_POSITION = DATA_LENGTH_POSITION + DATA_LENGTH_SIZE
        private const val CRC_SIZE = 4
    }
}
