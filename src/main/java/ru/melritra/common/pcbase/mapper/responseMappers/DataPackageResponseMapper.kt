/*
 * Extracts a numbered chunk of payload from a data package. The package holds a 4-byte package
 * number at offset 1, a length byte at offset 5, and then that many payload bytes from offset 6.
 */
package ru.melritra.common.pcbase.mapper.responseMappers

import ru.melritra.common.core.utils.getIntAt
import ru.melritra.common.pcbase.DataPackageResponse
import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.exception.PcBasePackageIsNotCorrectException
import ru.melritra.common.pcbase.mapper.PcBaseResponsePackageMapper

class DataPackageResponseMapper : PcBaseResponsePackageMapper {

    override fun map(data: ByteArray): PcBaseResponsePackage {
        assertPackageIsCorrect(data)

        val packageNumber = data.getIntAt(PACKAGE_NUMBER_POSITION)
        val packageDataLength = data[PACKAGE_DATA_LENGTH_POSITION]
        // The length byte is read as unsigned, so 0xC8 means 200 bytes rather than -56. The raw
        // signed byte is still passed to the response.
        val packageDataSize = packageDataLength.toInt() and 0xFF
        val packageData = data.sliceArray(PACKAGE_DATA_POSITION until PACKAGE_DATA_POSITION + packageDataSize)

        return DataPackageResponse(
            packageNumber,
            packageDataLength,
            packageData
        )
    }

    private fun assertPackageIsCorrect(data: ByteArray) {
        val sizeIsIncorrect = data.size <= PACKAGE_DATA_LENGTH_POSITION
            || data.size < (data[PACKAGE_DATA_LENGTH_POSITION].toInt() and 0xFF) + PACKAGE_DATA_POSITION

        if (sizeIsIncorrect || data[0] != PcBaseResponseType.DATA_PACKAGE.commandCode) {
            throw PcBasePackageIsNotCorrectException(PcBaseResponseType.DATA_PACKAGE, data)
        }
    }

    companion object {
        private const val PACKAGE_NUMBER_POSITION = 1
        private const val PACKAGE_NUMBER_SIZE = 4
        private const val PACKAGE_DATA_LENGTH_POSITION = PACKAGE_NUMBER_POSITION + PACKAGE_NUMBER_SIZE
        private const val PACKAGE_DATA_POSITION = PACKAGE_DATA_LENGTH_POSITION + 1
    }
}
