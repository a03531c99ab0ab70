/*
 * Names the two byte orders that the byte conversion helpers accept.
 */
package ru.melritra.common.core.utils

enum class ByteOrder { BIG_ENDIAN, LITTLE_ENDIAN }   // Или Intel/Motorola
