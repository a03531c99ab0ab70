/*
 * Decodes a modem IMEI reply. After the size and command checks, the 15 bytes at indices 1 to 15
 * are decoded as UTF-8 into ModemIMEIResponse.
 */
package ru.melritra.common.pcbase.mapper.responseMappers

import ru.melritra.common.pcbase.ModemIMEIResponse
import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.exception.PcBasePackageIsNotCorrectException
import ru.melritra.common.pcbase.mapper.PcBaseResponsePackageMapper

class ModemIMEIResponseMapper : PcBaseResponsePackageMapper {

    override fun map(data: ByteArray): PcBaseResponsePackage {
        assertPackageIsCorrect(data)

        // endIndex 16 is exclusive. Malformed bytes become replacement characters instead of
        // throwing, and any bytes past index 15 are ignored.
        val imei = data.decodeToString(
            startIndex = IMEI_POSITION,
            endIndex = IMEI_POSITION + IMEI_SIZE,
            throwOnInvalidSequence = false
        )

        return ModemIMEIResponse(imei = imei)
    }

    private fun assertPackageIsCorrect(data: ByteArray) {
        when {
            // DATA_SIZE is 1 + 15 = 16. Because this check comes before data[0], an empty array
            // also gets the package exception.
            data.size < DATA_SIZE ->
                throw PcBasePackageIsNotCorrectException(PcBaseResponseType.READ_IMEI_INFO, data)
            data[0] != PcBaseResponseType.READ_IMEI_INFO.commandCode ->
                throw PcBasePackageIsNotCorrectException(PcBaseResponseType.READ_IMEI_INFO, data)
            else -> return
        }
    }

    companion object {
        private const val IMEI_POSITION = 1
        private const val IMEI_SIZE = 15

        private const val DATA_SIZE = IMEI_POSITION + IMEI_SIZE
    }

}
