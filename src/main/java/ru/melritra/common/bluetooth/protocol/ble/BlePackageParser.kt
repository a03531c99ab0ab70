package ru.melritra.common.bluetooth.protocol.ble

interface BlePackageParser {
    /**
     * Null for bytes that are not a well-formed frame.
     */
    fun parsePackage(bytes: ByteArray): BlePackage?
}
