/*
 * Converts integers to and from byte arrays in big- or little-endian order, tests and changes
 * single bits, and splits wide integers into halves. The readers take the first two or four bytes
 * of an array and join them with masked shifts. The writers put the low byte first, which gives
 * little-endian, and reverse the array when BIG_ENDIAN is asked for. The Byte infix operators
 * widen the byte to Int, apply the operation and cut the result back to 8 bits; the Byte
 * setOrRemoveBit depends on them.
 */
package ru.melritra.common.utils

import io.ktor.utils.io.core.ByteOrder

/**
 * Utility functions for byte order (little/big endian) conversion, reading unsigned values from byte arrays
 * and bitwise operations.
 */


inline fun ByteArray.getUInt(): Int {
    // Each byte is masked with 0xff so its sign does not spread into higher bits; bytes past index
    // 3 are ignored and a shorter array throws. A top bit set gives a negative Int: FF 00 00 01
    // reads as -16777215.
    return (((this[0].toInt() and 0xff) shl 24) or
            ((this[1].toInt() and 0xff) shl 16) or
            ((this[2].toInt() and 0xff) shl 8) or
            (this[3].toInt() and 0xff))
}

inline fun ByteArray.getUIntLE(): Int {
    // Any array longer than four bytes returns 0 without being read, while an array shorter than
    // four throws.
    if (this.size > 4) return 0
    // Index 0 is the least significant byte, so 01 02 00 00 reads as 0x0201 = 513.
    return (
            ((this[3].toInt() and 0xFF) shl 24) or
                    ((this[2].toInt() and 0xFF) shl 16) or
                    ((this[1].toInt() and 0xFF) shl 8) or
                    (this[0].toInt() and 0xFF)
            )
}

inline fun ByteArray.getUShortLE(): Int {
    // The result is always in 0..65535; 34 12 reads as 0x1234 = 4660.
    return ((this[1].toInt() and 0xFF) shl 8) or (this[0].toInt() and 0xFF)
}

inline fun ByteArray.getUShort(): Int {
    return ((this[0].toInt() and 0xFF) shl 8) or (this[1].toInt() and 0xFF)
}


/**
 * A null receiver gives null; otherwise the mask is applied through the Byte infix operators
 * below, so only positions 0..7 change the byte, e.g. 0x01 with position 3 set becomes 0x09.
 */
inline fun Byte?.setOrRemoveBit(position: Int, setBit: Boolean): Byte?{
    return this?.let {value ->
        val mask = 1 shl position
        if(setBit) value.or(mask)
        else value.and(mask.inv())
    }
}

inline fun Long.isBitSet(position: Int): Boolean {
    return (this shr position) and 1 == 1L
}

inline fun Int?.setOrRemoveBit(position: Int, setBit: Boolean): Int?{
    return this?.let {value ->
        val mask = 1 shl position
        if(setBit) value or mask
        else value and mask.inv()
    }
}


@ExperimentalUnsignedTypes
inline fun Long.intToBytes(byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN): ByteArray {
    // Only the low 32 bits are written, least significant first, so 0x1_0000_0102 becomes 02 01 00
    // 00.
    val bytes = byteArrayOf(
            (this and 0xFF).toByte(),
            ((this ushr 8) and 0xFF).toByte(),
            ((this ushr 16) and 0xFF).toByte(),
            ((this ushr 24) and 0xFF).toByte())

    // Reversing the little-endian array in place gives big-endian, e.g. 00 00 01 02.
    if (byteOrder == ByteOrder.BIG_ENDIAN) bytes.reverse()

    return bytes
}

@ExperimentalUnsignedTypes
inline fun Int.toBytes(byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN): ByteArray {
    // Widening to Long keeps the sign, but only the low 32 bits are written, so -1 gives FF FF FF
    // FF.
    return toLong().intToBytes(byteOrder)
}

//returns a little-endian byte array unless BIG_ENDIAN is requested
inline fun Int.shortToBytes(byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN): ByteArray {
    // Only the low 16 bits are kept: 0x12345 gives 45 23.
    val bytes = byteArrayOf((this and 0xFF).toByte(), ((this ushr 8) and 0xFF).toByte())

    if (byteOrder == ByteOrder.BIG_ENDIAN) bytes.reverse()

    return bytes
}

//returns a little-endian byte array unless BIG_ENDIAN is requested
inline fun Short.toBytes(byteOrder: ByteOrder = ByteOrder.LITTLE_ENDIAN): ByteArray {
    return toInt().shortToBytes(byteOrder)
}

/**
 * These operators return the low 8 bits of the Int result, so bits shifted past bit 7 are lost:
 * 0x81 shl 1 gives 0x02.
 */
infix fun Byte.and(i: Int): Byte {
    return (this.toInt() and i).toByte()
}

infix fun Byte.shl(i: Int): Byte {
    return (this.toInt() shl i).toByte()
}

infix fun Byte.or(i: Int): Byte {
    return (this.toInt() or i).toByte()
}

infix fun Byte.ushr(i: Int): Byte {
    // The byte is sign-extended before the shift, so -128 (0x80) ushr 1 becomes 0x7FFFFFC0 and is
    // cut back to 0xC0 (-64).
    return (this.toInt() ushr i).toByte()
}

inline fun Int.isBitSet(position: Int) : Boolean {
    return (this shr position) and 1 == 1
}

inline fun Long.getHighInt(): Int {
    // For 0x0000_0001_FFFF_FFFF the high half is 1 and the low half is -1.
    return (this ushr 32).toInt()
}

inline fun Long.getLowInt(): Int {
    return (this and 0xFFFFFFFFL).toInt()
}

inline fun Int.getHighShort(): Short {
    return (this ushr 16).toShort()
}

inline fun Int.getLowShort(): Short {
    return (this and 0xFFFF).toShort()
}

inline fun Short.getHighByte(): Byte {
    // The widening to Int sign-extends, but bits 8..15 still hold the original high byte, so
    // 0xFF80 gives 0xFF.
    return (this.toInt() ushr 8).toByte()
}

inline fun Short.getLowByte(): Byte {
    return (this.toInt() and 0xFF).toByte()
}
