/*
 * Splits a PLD firmware image into a fixed 48-byte header and a payload. The header holds text
 * version and name fields, an 8-byte synchronization parcel, and CRC and data-length integers.
 * Every byte after the header becomes fileData. Offsets are chained constants, each field starting
 * where the previous one ends, so changing any size moves all later fields and the header size.
 */
package ru.melritra.devices.mappers.alarmDevice.firmware

import ru.melritra.common.core.utils.getIntAt
import ru.melritra.devices.domain.alarmDevice.firmware.PldFirmwareFile
import ru.melritra.devices.domain.errors.PldFileParsingException

object PldFirmwareFileParser {
    private const val FILE_VERSION_SIZE = 8
    private const val FILE_SHORT_NAME_SIZE = 12
    private const val FILE_DIGITAL_SIGNATURE_SIZE = 8
    private const val FILE_SYNCHRONIZED_PARCEL_SIZE = 8
    private const val FILE_CRC_SIZE = 4
    private const val FILE_DATA_LENGTH_SIZE = 4

    private const val FILE_VERSION_POSITION = 0
    /**
     * The full name is 16 bytes and begins at the same offset as the 12-byte short name. So
     * shortName (bytes 8–19) is always the first 12 bytes of name (bytes 8–23).
     */
    private const val FILE_NAME_SIZE = FILE_SHORT_NAME_SIZE + 4
    private const val FILE_NAME_POSITION = FILE_VERSION_POSITION + FILE_VERSION_SIZE
    private const val FILE_SHORT_NAME_POSITION = FILE_NAME_POSITION
    /**
     * The digital signature occupies bytes 24–31. parse reads nothing from it, and it is not part
     * of fileData.
     */
    private const val FILE_DIGITAL_SIGNATURE_POSITION = FILE_NAME_POSITION + FILE_NAME_SIZE
    private const val FILE_SYNCHRONIZED_PARCEL_POSITION =
        FILE_DIGITAL_SIGNATURE_POSITION + FILE_DIGITAL_SIGNATURE_SIZE
    /**
     * With these chained constants, the CRC sits at bytes 40–43, the data length at 44–47, and the
     * payload starts at 48.
     */
    private const val FILE_CRC_POSITION =
        FILE_SYNCHRONIZED_PARCEL_POSITION + FILE_SYNCHRONIZED_PARCEL_SIZE
    private const val FILE_DATA_LENGTH_POSITION = FILE_CRC_POSITION + FILE_CRC_SIZE
    private const val FILE_DATA_POSITION = FILE_DATA_LENGTH_POSITION + FILE_DATA_LENGTH_SIZE


    @Throws(PldFileParsingException::class)
    fun parse(fileName: String, bytes: ByteArray): PldFirmwareFile {
        // A 48-byte array passes this check and yields an empty fileData. Anything shorter throws.
        if (bytes.size < FILE_DATA_POSITION)
            throw PldFileParsingException()

        val version = bytes.decodeToString(
            startIndex = FILE_VERSION_POSITION,
            endIndex = FILE_VERSION_POSITION + FILE_VERSION_SIZE
        )
        val name = bytes.decodeToString(
            startIndex = FILE_NAME_POSITION,
            endIndex = FILE_NAME_POSITION + FILE_NAME_SIZE
        )
        val shortName = bytes.decodeToString(
            startIndex = FILE_SHORT_NAME_POSITION,
            endIndex = FILE_SHORT_NAME_POSITION + FILE_SHORT_NAME_SIZE
        )
        // The parcel is copied out as raw bytes (32–39), not decoded as text.
        val synchronizedParcel = bytes.sliceArray(
            FILE_SYNCHRONIZED_PARCEL_POSITION until FILE_SYNCHRONIZED_PARCEL_POSITION + FILE_SYNCHRONIZED_PARCEL_SIZE
        )
        // Both integers are read with the shared getIntAt helper. They are passed on as read, and
        // parse does not compare them with fileData.
        val crc = bytes.getIntAt(FILE_CRC_POSITION)
        val dataLength = bytes.getIntAt(FILE_DATA_LENGTH_POSITION)
        val fileData = bytes.sliceArray(
            FILE_DATA_POSITION until bytes.size
        )

        // Unlike the MLD parser, this passes only the bytes after the header as data, not the
        // whole array.
        return PldFirmwareFile(
            fileName,
            name,
            shortName,
            version,
            synchronizedParcel,
            crc,
            dataLength,
            fileData
        )
    }
}
