package ru.melritra.common.bluetooth.protocol.ble

interface BlePackageParser {
    /**
     * The return type is non-null, so an implementation cannot report a bad frame by returning
     * null.
     */
    fun parsePackage(bytes: ByteArray): BlePackage
}
