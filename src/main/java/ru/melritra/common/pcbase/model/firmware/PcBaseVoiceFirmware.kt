/*
 * Bundles a firmware byte array with its declared length and CRC.
 */
package ru.melritra.common.pcbase.model.firmware

data class PcBaseVoiceFirmware(
    val data: ByteArray,
    val dataLength: Int,
    val crc: Int
)
