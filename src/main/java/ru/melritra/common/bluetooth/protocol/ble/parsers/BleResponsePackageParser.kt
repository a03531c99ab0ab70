/*
 * Reads a response frame the same way as requests, except that a two-byte error code sits at
 * offset 4. The data therefore starts at offset 6 and the frame carries eight fixed bytes. The
 * response is rebuilt from the code, error code and data, and it is returned only if its CRC
 * matches the trailing bytes.
 */
package ru.melritra.common.bluetooth.protocol.ble.parsers

import ru.melritra.common.bluetooth.protocol.ble.BlePackage
import ru.melritra.common.bluetooth.protocol.ble.BlePackageParser
import ru.melritra.common.bluetooth.protocol.ble.buildBleResponse
import ru.melritra.common.core.utils.getShortAt

class BleResponsePackageParser : BlePackageParser {
    override fun parsePackage(bytes: ByteArray): BlePackage? {
        if (bytes.isNotEmpty() && bytes.size >= 8) {
            if (bytes[0] != 2.toByte()) return null
            val dataLength = getShortAt(bytes, 1)
            // A length of 3 needs 11 bytes: header 0..3, error code 4..5, data 6..8 and the CRC at
            // 9..10.
            if (bytes.size != dataLength + 8) return null
            val commandCode = bytes[3]
            val errorCode = getShortAt(bytes, 4).toShort()
            val data = bytes.sliceArray(6 until (6 + dataLength))
            val crc = getShortAt(bytes, 6 + dataLength)

            val request = buildBleResponse(commandCode, errorCode, data)
            if (request.crc == crc.toShort()) {
                return request
            }
        }

        return null
    }
}

/** The two bytes at [position] of [bytes], in the form that this parser calls it. */
private fun getShortAt(bytes: ByteArray, position: Int) = bytes.getShortAt(position)
