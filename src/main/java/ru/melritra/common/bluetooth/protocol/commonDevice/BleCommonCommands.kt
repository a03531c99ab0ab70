/*
 * Two-byte payload shared by the fixed command objects in this package.
 */
package ru.melritra.common.bluetooth.protocol.commonDevice

internal val EMPTY_PIN_VALUE = byteArrayOf(0x00, 0x00)
