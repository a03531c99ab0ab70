/*
 * Resolves a request command byte to its boot command by a linear search over the values; any
 * unlisted byte gives UNKNOWN.
 */
package ru.melritra.common.bluetooth.protocol.bleBootDevice

enum class BleBootCommandCode(val commandCode: Byte) {
    SEND_FIRMWARE_FRAME(0x01),
    EXIT_BOOT_MODE(0x02),
    UNKNOWN(-1);

    companion object {
        fun getRequestCommand(commandCode: Byte): BleBootCommandCode {
            return values().firstOrNull { it.commandCode == commandCode }
                ?: UNKNOWN
        }
    }
}
