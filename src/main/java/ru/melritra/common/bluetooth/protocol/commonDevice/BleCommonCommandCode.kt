/*
 * Request codes sent to the modem, with a lookup from a raw byte.
 */
package ru.melritra.common.bluetooth.protocol.commonDevice

enum class BleCommonCommandCode(val commandCode: Byte) {
    READ_BLE_MODEM_OPERATION_MODE(0x17),
    SET_BLE_BOOT_MODE(0x18),
    READ_BLE_MODEM_MANUFACTURER_DATA(0x19),
    UNKNOWN(-0x01);

    companion object {
        /**
         * Scans every entry in turn, and any byte without a match, such as 0x20, maps to UNKNOWN.
         */
        fun getRequestCommand(commandCode: Byte): BleCommonCommandCode {
            for (code in values()) {
                if (code.commandCode == commandCode) return code
            }

            return UNKNOWN
        }
    }
}
