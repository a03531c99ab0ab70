/*
 * Splits a raw BLE firmware file into its fixed-layout parts and packs them, with the file name,
 * into a BleFirmwareFile. The parser keeps no state, and a file that is too short fails with
 * BleFileParsingException.
 */
package ru.melritra.bluetoothControl.mappers.bluetooth.firmware

import ru.melritra.common.core.utils.getIntAt
import ru.melritra.devices.domain.alarmDevice.firmware.BleFirmwareFile
import ru.melritra.devices.domain.errors.BleFileParsingException

object BleFirmwareFileParser {

    private const val FIRMWARE_HEADER_POSITION = 0
    private const val FIRMWARE_HEADER_SIZE = 16

    private const val FIRMWARE_VERSION_POSITION = 16
    private const val FIRMWARE_VERSION_SIZE = 8

    /**
     * Payload starts at byte 24, right after the 16-byte header and the 8-byte version.
     */
    private const val DATA_POSITION = FIRMWARE_HEADER_SIZE + FIRMWARE_VERSION_SIZE
    private const val CRC_SIZE = 4

    @Throws(BleFileParsingException::class)
    fun parse(fileName: String, bytes: ByteArray): BleFirmwareFile {
        // Only rejects files shorter than header plus version plus CRC, which is 28 bytes.
        if (bytes.size < (FIRMWARE_VERSION_SIZE + FIRMWARE_HEADER_SIZE + CRC_SIZE)) {
            throw BleFileParsingException()
        }

        // decodeToString takes an exclusive end index, so this decodes bytes 16 to 23 as UTF-8.
        val fileVersion = bytes.decodeToString(FIRMWARE_VERSION_POSITION, DATA_POSITION)
        val firmwareHeader = bytes.decodeToString(FIRMWARE_HEADER_POSITION, FIRMWARE_HEADER_SIZE)
        // For a 100-byte file the payload is bytes 24 to 95, 72 bytes in all; a file of exactly 28
        // bytes gives an empty payload.
        val data = bytes.sliceArray(DATA_POSITION until (bytes.size - CRC_SIZE))
        // The CRC is read from the last four bytes; for a 100-byte file it starts at index 96.
        val crc = bytes.getIntAt(bytes.size - CRC_SIZE)

        return BleFirmwareFile(
            fileName,
            firmwareHeader,
            fileVersion,
            data,
            crc
        )
    }
}
