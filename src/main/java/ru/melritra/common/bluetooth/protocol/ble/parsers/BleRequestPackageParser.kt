/*
 * Reads a request frame laid out as marker byte 2, a two-byte length at offset 1, the command code
 * at offset 3, then the data and a two-byte CRC. The code rebuilds the request from the command
 * code and data, and returns it only when the CRC it carries equals the trailing two bytes;
 * anything else gives null.
 */
package ru.melritra.common.bluetooth.protocol.ble.parsers

import ru.melritra.common.bluetooth.protocol.ble.BlePackage
import ru.melritra.common.bluetooth.protocol.ble.BlePackageParser
import ru.melritra.common.bluetooth.protocol.ble.buildBleRequest
import ru.melritra.common.core.utils.getShortAt

class BleRequestPackageParser : BlePackageParser {
    override fun parsePackage(bytes: ByteArray): BlePackage? {
        if (bytes.isNotEmpty() && bytes.size >= 6) {
            if (bytes[0] != 2.toByte()) return null
            val dataLength = getShortAt(bytes, 1)
            // The size must match exactly, so a length of 4 needs 10 bytes: 4 header bytes, data
            // at 4..7 and the CRC at 8..9.
            if (bytes.size != dataLength + 6) return null
            val commandCode = bytes[3]
            val data = bytes.sliceArray(4 until (4 + dataLength))
            val crc = getShortAt(bytes, 4 + dataLength)

            val request = buildBleRequest(commandCode, data)
            if (request.crc == crc.toShort()) return request

        }

        return null
    }
}

/** The two bytes at [position] of [bytes], in the form that this parser calls it. */
private fun getShortAt(bytes: ByteArray, position: Int) = bytes.getShortAt(position)
