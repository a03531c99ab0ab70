/*
 * Pairs a command code with its payload bytes, and is open so that fixed commands can subclass it.
 */
package ru.melritra.common.bluetooth.protocol.commonDevice

open class BleCommonCommand(val commandCode: BleCommonCommandCode, val data: ByteArray)
