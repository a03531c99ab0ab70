/*
 * Parses a voice firmware image. It reads a 10-byte version text at offset 6, chooses a package
 * name from the version's first character, and reads a CRC at an offset stored in the file itself.
 * It returns these with the whole byte array.
 */
package ru.melritra.devices.mappers.alarmDevice.firmware

import ru.melritra.common.core.utils.getIntAt
import ru.melritra.devices.domain.alarmDevice.firmware.VoiceFirmwareFile
import ru.melritra.devices.domain.errors.VoiceFileParsingException

object VoiceFirmwareFileParser {
    private const val FILE_DATA_LENGTH_POSITION = 0

    private const val FILE_VERSION_POSITION = 6
    private const val FILE_VERSION_SIZE = 10


    @Throws(VoiceFileParsingException::class)
    fun parse(fileName: String, bytes: ByteArray): VoiceFirmwareFile {
        // The size check covers only the version field, which ends at 6 + 10 = 16.
        if (bytes.size < FILE_VERSION_POSITION + FILE_VERSION_SIZE)
            throw VoiceFileParsingException()

        val version = bytes.decodeToString(
            startIndex = FILE_VERSION_POSITION,
            endIndex = FILE_VERSION_POSITION + FILE_VERSION_SIZE
        )
        // The CRC is read at the offset stored at the start of the file, the data's length
        val crc = bytes.getIntAt(bytes.getIntAt(FILE_DATA_LENGTH_POSITION))
        // A version such as "1..." selects voice_ru, and any other first character selects
        // voice_en.
        val packageName = if (version.startsWith("1")) "voice_ru" else "voice_en"

        return VoiceFirmwareFile(fileName, packageName, version, crc, bytes)
    }
}
