/*
 * Reads the header of an MLD firmware image, which holds a fixed-width version and name for a main
 * firmware and for a second firmware. It returns them with the whole byte array as an
 * MldFirmwareFile. Each field position is chained from the previous one, so changing one size
 * shifts every later field.
 */
package ru.melritra.devices.mappers.alarmDevice.firmware

import ru.melritra.devices.domain.alarmDevice.firmware.MldFirmwareFile
import ru.melritra.devices.domain.errors.MldFileParsingException

object MldFirmwareFileParser {
    private const val FILE_MAIN_VERSION_SIZE = 8
    private const val FILE_MAIN_NAME_SIZE = 12
    private const val FILE_SECOND_VERSION_SIZE = 8
    private const val FILE_SECOND_NAME_SIZE = 12

    /**
     * Byte 0 is never read. The main version spans bytes 1–8 and the main name spans bytes 9–20.
     */
    private const val FILE_MAIN_VERSION_POSITION = 1
    private const val FILE_MAIN_NAME_POSITION = FILE_MAIN_VERSION_POSITION + FILE_MAIN_VERSION_SIZE
    /**
     * The 8 bytes after the main name (21–28) are skipped. This puts the second version at 29 and
     * the second name at 37.
     */
    private const val FILE_SECOND_VERSION_POSITION =
        FILE_MAIN_NAME_POSITION + FILE_MAIN_NAME_SIZE + 8
    private const val FILE_SECOND_NAME_POSITION =
        FILE_SECOND_VERSION_POSITION + FILE_SECOND_VERSION_SIZE

    @Throws(MldFileParsingException::class)
    fun parse(fileName: String, bytes: ByteArray): MldFirmwareFile {
        // The last field ends at 37 + 12 = 49. Any array shorter than 49 bytes throws here instead
        // of letting decodeToString go out of bounds.
        if (bytes.size < FILE_SECOND_NAME_POSITION + FILE_SECOND_NAME_SIZE) {
            throw MldFileParsingException()
        }

        // Each field is decoded as UTF-8 at its full fixed width, and nothing is trimmed, so any
        // padding bytes stay in the strings.
        val mainFirmwareVersion = bytes.decodeToString(
            startIndex = FILE_MAIN_VERSION_POSITION,
            endIndex = FILE_MAIN_VERSION_POSITION + FILE_MAIN_VERSION_SIZE
        )
        val mainFirmwareName = bytes.decodeToString(
            startIndex = FILE_MAIN_NAME_POSITION,
            endIndex = FILE_MAIN_NAME_POSITION + FILE_MAIN_NAME_SIZE
        )

        val secondFirmwareVersion = bytes.decodeToString(
            startIndex = FILE_SECOND_VERSION_POSITION,
            endIndex = FILE_SECOND_VERSION_POSITION + FILE_SECOND_VERSION_SIZE
        )
        val secondFirmwareName = bytes.decodeToString(
            startIndex = FILE_SECOND_NAME_POSITION,
            endIndex = FILE_SECOND_NAME_POSITION + FILE_SECOND_NAME_SIZE
        )

        // The whole input array, header included, is stored as the file's bytes.
        return MldFirmwareFile(
            fileName,
            mainFirmwareName,
            mainFirmwareVersion,
            secondFirmwareName,
            secondFirmwareVersion,
            bytes
        )
    }
}
