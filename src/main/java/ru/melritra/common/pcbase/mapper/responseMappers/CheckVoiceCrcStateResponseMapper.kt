/*
 * Decodes a voice firmware CRC check response into a status byte and four consecutive ints:
 * firmware length, flash CRC, CRC and current address. Validation runs first, so every getIntAt
 * read falls inside the array.
 */
package ru.melritra.common.pcbase.mapper.responseMappers

import ru.melritra.common.core.utils.getIntAt
import ru.melritra.common.pcbase.PcBaseResponsePackage
import ru.melritra.common.pcbase.PcBaseResponseType
import ru.melritra.common.pcbase.VoiceFirmwareCrcCheckResponse
import ru.melritra.common.pcbase.exception.PcBasePackageIsNotCorrectException
import ru.melritra.common.pcbase.mapper.PcBaseResponsePackageMapper
import ru.melritra.common.pcbase.model.firmware.PcBaseCrcCheckStatus

class CheckVoiceCrcStateResponseMapper : PcBaseResponsePackageMapper {

    override fun map(data: ByteArray): PcBaseResponsePackage {
        assertPackageIsCorrect(data)

        val status = PcBaseCrcCheckStatus.getStatus(data[STATUS_POSITION])
        val firmwareLength = data.getIntAt(FIRMWARE_LENGTH_POSITION)
        val crcFlash = data.getIntAt(CRC_FLASH_POSITION)
        val crc = data.getIntAt(CRC_POSITION)
        val currentAddress = data.getIntAt(CURRENT_ADDRESS_POSITION)

        return VoiceFirmwareCrcCheckResponse(
            status,
            firmwareLength,
            crcFlash,
            crc,
            currentAddress
        )
    }

    private fun assertPackageIsCorrect(data: ByteArray) {
        // The offsets are status 1, length 2, flash CRC 6, CRC 10 and address 14. The last int
        // ends at byte 18, so a valid package has at least 18 bytes, and anything shorter is
        // rejected before data[0] is read.
        if (data.size < CURRENT_ADDRESS_POSITION + CURRENT_ADDRESS_SIZE
            || data[0] != PcBaseResponseType.CHECK_VOICE_CRC_STATE.commandCode) {
            throw PcBasePackageIsNotCorrectException(PcBaseResponseType.CHECK_VOICE_CRC_STATE, data)
        }
    }

    companion object {
        private const val STATUS_POSITION = 1
        private const val FIRMWARE_LENGTH_POSITION = STATUS_POSITION + 1
        private const val FIRMWARE_LENGTH_SIZE = 4
        private const val CRC_FLASH_POSITION = FIRMWARE_LENGTH_POSITION + FIRMWARE_LENGTH_SIZE
        private const val CRC_FLASH_SIZE = 4
        private const val CRC_POSITION = CRC_FLASH_POSITION + CRC_FLASH_SIZE
        private const val CRC_SIZE = 4
        /**
         * Each offset is the previous offset plus that field's size, so resizing one field shifts
         * every field after it.
         */
        private const val CURRENT_ADDRESS_POSITION = CRC_POSITION + CRC_SIZE
        private const val CURRENT_ADDRESS_SIZE = 4
    }
}
