package ru.melritra.common.core.utils

import ru.melritra.common.core.exceptions.HexStringFormatException

    private val HEX_CHARS = "0123456789ABCDEF".toCharArray()

fun ByteArray.toHex():String {
    val result = StringBuilder()

    forEach {
        val octet = it.toInt()
        // toInt sign-extends negative bytes; the mask keeps the index within 0..15, so -1 gives
        // "FF".
        val firstIndex = (octet and 0xF0).ushr(4)
        val secondIndex = octet and 0x0F
        result.append(HEX_CHARS[firstIndex])
        result.append(HEX_CHARS[secondIndex])
    }

    return result.toString()
}

fun String.hexStringToByteArray(): ByteArray {
    var lengthIsOdd = length % 2 != 0
    val result = ByteArray((length / 2) + if (lengthIsOdd) 1 else 0)

    // Odd input gets a leading zero nibble: "ABC" parses to [0x0A, 0xBC].
    val stringToParse = if (lengthIsOdd) "0${this.uppercase()}" else this.uppercase()

    try {
        // Loops to the original length; for odd input, i + 1 reaches the last character of the
        // padded string.
        for (i in 0 until length step 2) {
            val firstIndex = HEX_CHARS.indexOf(stringToParse[i])
            val secondIndex = HEX_CHARS.indexOf(stringToParse[i + 1])

            if (firstIndex < 0 || secondIndex < 0) {
                throw HexStringFormatException("Cannot parse $this as hex array")
            }
            val octet = firstIndex.shl(4).or(secondIndex)
            result[i.shr(1)] = octet.toByte()
        }
    } catch (e: Exception) {
        when (e is HexStringFormatException) {
            true -> throw e
            false -> throw HexStringFormatException("Cannot parse $this as hex array", e)
        }
    }
    return result
}

fun ByteArray.indexOfFirst(startIndex: Int, predicate: (Byte) -> Boolean):Int {
    (startIndex until size).forEach {
        // Returns -1 when nothing matches, or when startIndex is at or past the end.
        if (predicate(this[it])) return it
    }
    return -1
}

fun ByteArray.convertToShort(
    byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN
): Int {
    return getShortAt(0, byteOrder)
}

fun ByteArray.convertToSShort(
    byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN
): Int {
    return getUShortAt(0, byteOrder)
}
/**
 * Извлечь короткое целое число из массива
 *
 * @param byteOrder использование порядка байтов при их интерпретации как `short`
 * @param index стартовая позиция в массиве
 */
fun ByteArray.getShortAt(
    index: Int,
    byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN
): Int {
    // Returns 0 when fewer than two bytes remain, which looks the same as a stored zero.
    if (size < index + 2) return 0
    val buffer = sliceArray(index until index + 2)
    // After reversal buffer[0] is always the high byte: little-endian [0x34, 0x12] gives 0x1234.
    if (byteOrder == ByteOrder.LITTLE_ENDIAN) buffer.reverse()

    /*
        0xFF & buffer[0] - выделение старшего байта без знакового расширения.
        <<8 битовый сдвиг на 8 позиций влево. Это действие эквивалентно умножению на 256.

        (0xFF & buffer[0]) <<8 | buffer[1] & 0xFF - восстановление 16-ти битного значения из
        пары 8-ми битных
     */
    return ((buffer[0].toInt() and 0xFF)/* *256 */ shl 8) .or(buffer[1].toInt() and 0xFF)
}

/**
 * выделяет байт из ByteArray, но возвращает как unsigned byte
 * в виде [Short], чтобы не потерять значения байта между 127...255
 */
fun ByteArray.getByteToShort(index:Int, defaultValue:Short = 0):Short {
    // An index past the end returns defaultValue instead of throwing.
    if (size <= index) return defaultValue
    return(this[index].toInt() and 0xFF).toShort()
}

/**
 * Извлечь 16 bit значение со знаком, расширенное до [Int]
 */
fun ByteArray.getUShortAt(index: Int,
                          byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN): Int {
    if (size < index + 2) return 0
    val buffer = sliceArray(index until index + 2)
    if (byteOrder == ByteOrder.LITTLE_ENDIAN) buffer.reverse()

    // Result is sign-extended, range -32768..32767: bytes FF FF give -1, while getShortAt gives
    // 65535.
    return ((buffer[0].toInt() and 0xFF) shl 8 or (buffer[1].toInt() and 0xFF)).toShort().toInt()
}

fun ByteArray.convertToInt(
    byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN
): Int {
    return getIntAt(0, byteOrder)
}


/**
 * Получить 32 bit целое число из массива байт
 * @param byteOrder с каким порядком байт интерпретировать
 * @param index Стартовая позиция
 */
fun ByteArray.getIntAt(index: Int,
                       byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN
): Int {
    if (size < index + 4) return 0
    val buffer = sliceArray(index until index + 4)
    if (byteOrder == ByteOrder.LITTLE_ENDIAN) buffer.reverse()

    return (((buffer[0].toInt() and 0xFF) shl 24) or
            ((buffer[1].toInt() and 0xFF) shl 16) or
            ((buffer[2].toInt() and 0xFF) shl 8) or
            (buffer[3].toInt() and 0xFF))
}


/**
 * Получить Float число из массива байт
 * @param byteOrder с каким порядком байт интерпретировать
 * @param index Стартовая позиция
 */
fun ByteArray.getFloatAt(index: Int,
                       byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN
): Float {
    if (size < index + 4) return 0f
    val buffer = sliceArray(index until index + 4)
    if (byteOrder == ByteOrder.LITTLE_ENDIAN) buffer.reverse()

    val fnum = (((buffer[0].toInt() and 0xFF) shl 24) or
            ((buffer[1].toInt() and 0xFF) shl 16) or
            ((buffer[2].toInt() and 0xFF) shl 8) or
            (buffer[3].toInt() and 0xFF))
    // Reinterprets the IEEE 754 bits rather than converting the integer value.
    return Float.fromBits(fnum)
}

/**
 * Получить Unsign 32 bit целое число из массива байт
 * @param byteOrder с каким порядком байт интерпретировать
 * @param index Стартовая позиция
 */
fun ByteArray.getUIntAt(index: Int,
                        byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN
): Long {
    if (size < index + 4) return 0L
    val buffer = sliceArray(index until index + 4)
    if (byteOrder == ByteOrder.LITTLE_ENDIAN) buffer.reverse()

    // Long keeps the full 0..4294967295 range: FF FF FF FF gives 4294967295, where getIntAt gives
    // -1.
    return (
            ((buffer[0].toLong() and 0xFF) shl 24) or
                    ((buffer[1].toLong() and 0xFF) shl 16) or
                    ((buffer[2].toLong() and 0xFF) shl 8) or
                    (buffer[3].toLong() and 0xFF)
            )
}

fun ByteArray.convertToLong(
    byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN
): Long {
    return getLongAt(0, byteOrder)
}

/**
 * Получить 64 bit целое число из массива байт
 * @param byteOrder с каким порядком байт интерпретировать
 * @param index Стартовая позиция
 */
fun ByteArray.getLongAt(index: Int,
                        byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN
): Long {
    if (size < index + 8) return 0L
    val buffer = sliceArray(index until index + 8)
    if (byteOrder == ByteOrder.LITTLE_ENDIAN) buffer.reverse()

    return (
            ((buffer[0].toLong() and 0xFF) shl 56) or
            ((buffer[1].toLong() and 0xFF) shl 48) or
            ((buffer[2].toLong() and 0xFF) shl 40) or
            ((buffer[3].toLong() and 0xFF) shl 32) or
            ((buffer[4].toLong() and 0xFF) shl 24) or
            ((buffer[5].toLong() and 0xFF) shl 16) or
            ((buffer[6].toLong() and 0xFF) shl 8) or
            (buffer[7].toLong() and 0xFF)
    )
}

/**
 * Преобразовать [Long] в массив байт
 */

fun Long.intToBytes(byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN):ByteArray {
    // Only the low 32 bits are written, low byte first. 0x12345678 gives [78, 56, 34, 12].
    return byteArrayOf(
        (this and  0x000000FF).toByte(),
        ((this.ushr(8))  and 0x000000FF).toByte(),
        ((this.ushr(16)) and 0x000000FF).toByte(),
        ((this.ushr(24)) and 0x000000FF).toByte()
    ).apply { if (byteOrder == ByteOrder.BIG_ENDIAN) reverse() }
}

/**
 * Преобразует [Int] в массив байт
 */
fun Int.toBytes(byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN):ByteArray {
    // Sign extension by toLong is harmless, since only four bytes are kept: -1 gives FF FF FF FF.
    return this.toLong().intToBytes(byteOrder)
}

fun Float.toBytes(byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN):ByteArray {
    return this.toBits().toBytes(byteOrder)
}

/**
 * Keeps only the low 16 bits, low byte first: 0x1234 gives [0x34, 0x12].
 */
fun Int.shortToBytes(byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN):ByteArray {
    val highByte   = this ushr 8 and 0xFF
    val lowByte      = this and 0xFF
    val bytes = byteArrayOf(lowByte.toByte(), highByte.toByte())
    bytes.apply { if (byteOrder == ByteOrder.BIG_ENDIAN) reverse() }

    return bytes
}

fun Short.toBytes(byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN):ByteArray {
    return this.toInt().shortToBytes(byteOrder)
}

/**
 * Uses the unsigned Byte.shr, so bit 7 of a negative byte reads as set; bit 0 is the lowest.
 */
fun Byte.isBitSet( bitNumber: Int) = ((shr(bitNumber)).toInt() and 1) == 1

fun Byte.copyBitsFrom(value: Byte, startBit: Int, bitsCount: Int): Byte {
    // Clears bitsCount bits from startBit: startBit 2 and bitsCount 3 give mask ~0x1C.
    val mask: Int = (0xFF ushr (8 - bitsCount) shl startBit).inv()
    return (this.toInt() and mask or (value shl startBit).toInt()).toByte()
}

inline val Short.highByte: Byte
    get() = (toInt().ushr(8)).toByte()
inline val Long.highInt: Int
    get() = (shr(  32)).toInt()
inline val Int.highShort: Short
    get() = (ushr(16)).toShort()

inline val Short.lowByte: Byte
    get() = toInt().and(0xFF).toByte()
inline val Long.lowInt: Int
    get() = (and(0xFFFFFFFF)).toInt()
inline val Int.lowShort: Short
    get() = and(0xFFFF).toShort()

fun Int.isBitSet(bit:Int): Boolean {
    return shr(bit).and(1) == 1
}

/**
 * Upper nibble as 0..15: 0xA5 gives 0x0A, and rightWord gives 0x05.
 */
inline val Byte.leftWord: Byte
    get()= (this.toInt().and(0xF0).ushr(4)).toByte()

inline val Byte.rightWord: Byte
    get()= (this.toInt().and(0x0F)).toByte()

fun Int.valueFromBits(startBit:Int, bitsCount:Int):Int {
    // Expects bitsCount from 1 to 32. 0xABCD.valueFromBits(4, 8) gives 0xBC.
    val mask = -1 ushr (32 - bitsCount) shl startBit
    return this.and(mask).ushr(startBit)
}
