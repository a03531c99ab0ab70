package ru.melritra.common.core.utils

fun ByteArray.crc16(): Short =  CRC.CRC_XModem(this)
/**
 * The CRC32 result is narrowed with toInt, so large values become negative.
 */
fun ByteArray.crc32(): Int =  CRC.CRC32(this).toInt()
