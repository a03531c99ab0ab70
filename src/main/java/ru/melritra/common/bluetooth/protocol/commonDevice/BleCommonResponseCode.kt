/*
 * Each reply code is its request code with the top bit set: 0x17 becomes 0x97, which is -0x69 as a
 * signed Byte.
 */
package ru.melritra.common.bluetooth.protocol.commonDevice

enum class BleCommonResponseCode(val commandCode: Byte) {
    BLE_MODEM_OPERATION_MODE(-0x69),
    SET_BLE_BOOT_MODE(-0x68),
    BLE_MODEM_MANUFACTURER_DATA(-0x67),
    UNKNOWN(-0x01);

    companion object {
        /**
         * A byte that matches no entry maps to UNKNOWN.
         */
        fun getResponseCommand(commandCode: Byte): BleCommonResponseCode {
            for (code in values()) {
                if (code.commandCode == commandCode) return code
            }

            return UNKNOWN
        }
    }
}
