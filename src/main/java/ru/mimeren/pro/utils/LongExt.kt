package ru.mimeren.pro.utils

/**
 * Example: 0b1111.setOrRemoveBit(3, false) gives 0b0111.
 */
internal fun Int.setOrRemoveBit(position: Int, setBit: Boolean): Int {
    val mask = 1 shl position
    return if (setBit) {
        this or mask
    } else {
        this and mask.inv()
    }
}

internal fun Long.setOrRemoveBit(position: Int, setBit: Boolean): Long {
    val mask = 1L shl position
    return if (setBit) {
        this or mask
    } else {
        this and mask.inv()
    }
}

/**
 * Whether bit [position] of [value] is set; bit 0 is the lowest.
 */
internal fun isBitSet(value: Long, position: Int): Boolean = (value shr position) and 1L == 1L
