/*
 * PLD firmware image: target system name, sync package, payload, length and CRC.
 */
package ru.melritra.common.pcbase.model.firmware

data class PcBasePldFirmware(
    val systemName: String,
    val syncPackage: ByteArray,
    val data: ByteArray,
    val dataLength: Int,
    val crc: Int,
)
