/*
 * The response codes are the request codes with the high bit set: 0x01 becomes -0x7f (0x81) and
 * 0x02 becomes -0x7e (0x82). Any unlisted byte gives UNKNOWN.
 */
package ru.melritra.common.bluetooth.protocol.bleBootDevice

enum class BleBootResponseCode(val commandCode: Byte) {
    SEND_FIRMWARE_FRAME(-0x7f),
    EXIT_BOOT_MODE(-0x7e),
    UNKNOWN(-1);

    companion object {
        fun getResponseCommand(commandCode: Byte): BleBootResponseCode {
            return values().firstOrNull { it.commandCode == commandCode }
                ?: UNKNOWN
        }
    }
}
