/*
 * Computes checksums of byte arrays, using a bitwise CRC-16/XMODEM loop and java.util.zip.CRC32,
 * with extensions narrowing the results to Short and Int.
 */
package ru.melritra.common.core.utils

fun ByteArray.crc16(): Short =  CRC.CRC_XModem(this)
/**
 * toInt keeps the low 32 bits, so checksums above Int.MAX_VALUE come out negative.
 */
fun ByteArray.crc32(): Int =  CRC.CRC32(this).toInt()

object CRC {
    /**
     * CRC-16/XMODEM: polynomial 0x1021, initial value 0, no reflection.
     */
    fun CRC_XModem(bytes: ByteArray): Short {
        var crc = 0
        for (byte in bytes) {
            crc = crc xor ((byte.toInt() and 0xFF) shl 8)
            repeat(8) {
                // Bits shifted past bit 15 pile up in crc, but they never affect the 0x8000 test
                // and are dropped by the final mask.
                crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1
            }
        }
        return (crc and 0xFFFF).toShort()
    }

    fun CRC32(bytes: ByteArray): Long = java.util.zip.CRC32().apply { update(bytes) }.value
}
