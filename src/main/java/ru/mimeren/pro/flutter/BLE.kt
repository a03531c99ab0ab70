/*
 * Holds fixed byte counts of four, two and one, named for integer field widths.
 */
package ru.mimeren.pro.flutter

object BLE {
    const val U32_LENGTH: Int = 4
    const val U16_LENGTH: Int = 2
    const val S8_LENGTH: Int = 1
}
