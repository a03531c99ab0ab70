/*
 * Decodes a full firmware CRC status reply into MldFirmwareCrcCheckResponse. map first validates
 * the length and the command byte. It then reads the status byte through
 * PcBaseCrcCheckStatus.getStatus and four Ints through getIntAt at the fixed offsets laid out in
 * the companion. The private top-level function at the end renames the arguments to the response
 * class's constructor parameters, so status becomes crcCheckStatus and currentAddress becomes
 * currentPosition.
 */
package ru.melritra.common.pcbase.mapper.responseMappers

import ru.melritra.common.core.utils.getIntAt
import ru.melritra.common.pcbase.MldFirmwareCrcCheckResponse
import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.exception.PcBasePackageIsNotCorrectException
import ru.melritra.common.pcbase.mapper.PcBaseResponsePackageMapper
import ru.melritra.common.pcbase.model.firmware.PcBaseCrcCheckStatus

class MldFirmwareCrcCheckResponseMapper : PcBaseResponsePackageMapper {

    override fun map(data: ByteArray): PcBaseResponsePackage {
        assertPackageIsCorrect(data)

        val status = PcBaseCrcCheckStatus.getStatus(
            data[STATUS_POSITION]
        )

        // The four Int fields sit back to back at offsets 2, 6, 10 and 14. Each is declared 4
        // bytes wide, so the last one ends at index 17.
        val firmwareLength = data.getIntAt(FIRMWARE_LENGTH_POSITION)
        val crcFlash = data.getIntAt(CRC_FLASH_POSITION)
        val crc = data.getIntAt(CRC_POSITION)
        val currentAddress = data.getIntAt(CURRENT_ADDRESS_POSITION)

        return MldFirmwareCrcCheckResponse(
            status = status,
            firmwareLength = firmwareLength,
            crcFlashMemory = crcFlash,
            crc = crc,
            currentAddress = currentAddress
        )
    }

    private fun assertPackageIsCorrect(data: ByteArray) {
        when {
            // The minimum size is 4 + 14 = 18 bytes, enough to cover the last Int read. This check
            // runs before data[0], so an empty array throws the package exception.
            data.size < CURRENT_ADDRESS_SIZE + CURRENT_ADDRESS_POSITION ->
                throw PcBasePackageIsNotCorrectException(PcBaseResponseType.REQUEST_FULL_FIRMWARE_CRC_STATUS, data)
            data[0] != PcBaseResponseType.REQUEST_FULL_FIRMWARE_CRC_STATUS.commandCode ->
                throw PcBasePackageIsNotCorrectException(PcBaseResponseType.REQUEST_FULL_FIRMWARE_CRC_STATUS, data)
            else -> return
        }
    }

    companion object {
        private const val STATUS_POSITION = 1

        private const val FIRMWARE_LENGTH_POSITION = 2
        private const val FIRMWARE_LENGTH_SIZE = 4

        /**
         * Each offset is the previous offset plus that field's size. Resizing one field therefore
         * shifts every later offset, and the minimum size with them.
         */
        private const val CRC_FLASH_POSITION = FIRMWARE_LENGTH_POSITION + FIRMWARE_LENGTH_SIZE
        private const val CRC_FLASH_SIZE = 4

        private const val CRC_POSITION = CRC_FLASH_POSITION + CRC_FLASH_SIZE
        private const val CRC_SIZE = 4

        private const val CURRENT_ADDRESS_POSITION = CRC_POSITION + CRC_SIZE
        private const val CURRENT_ADDRESS_SIZE = 4
    }

}

/*
 * The argument names that this file passes, matched to the classes' own parameters: each
 * function hands its arguments on to the constructor under the class's names.
 */
private fun MldFirmwareCrcCheckResponse(
    status: PcBaseCrcCheckStatus,
    firmwareLength: Int,
    crcFlashMemory: Int,
    crc: Int,
    currentAddress: Int
) = MldFirmwareCrcCheckResponse(
    crcCheckStatus = status,
    firmwareSize = firmwareLength,
    flashCrc = crcFlashMemory,
    crc = crc,
    currentPosition = currentAddress
)
