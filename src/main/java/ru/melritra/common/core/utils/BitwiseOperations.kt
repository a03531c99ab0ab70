/*
 * Shifts Byte and Short values within their own type width.
 */
package ru.melritra.common.core.utils

infix fun Byte.shl(that: Int): Byte = toInt().shl(that).toByte()
infix fun Short.shl(that: Int): Short = toInt().shl(that).toShort()

/**
 * Masking to unsigned first makes this a logical shift, so -128 shr 1 gives 64.
 */
infix fun Byte.shr(that: Int): Byte = toInt().and(0xFF).shr(that).toByte()
infix fun Short.shr(that: Int): Short = toInt().and(0xFFFF).shr(that).toShort()
