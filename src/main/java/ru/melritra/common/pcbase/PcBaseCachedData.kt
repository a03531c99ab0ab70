/*
 * Pairs a byte payload with its CRC so that both are stored and passed together.
 */
package ru.melritra.common.pcbase

class PcBaseCachedData(
    val data: ByteArray,
    val crc: Int
)
