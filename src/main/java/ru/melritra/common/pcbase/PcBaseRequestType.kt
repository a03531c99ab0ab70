/*
 * Maps each request kind to the command byte that PcBaseRequestPackage.pack writes first in every
 * frame; getRequest looks a kind up again from a byte.
 */
package ru.melritra.common.pcbase

enum class PcBaseRequestType(val commandCode: Byte) {
    SEND_DATA_FRAME(0.toByte()),
    CHECK_DATA_SENDING_STATE(0x10),
    INIT_FIRMWARE_SENDING(1.toByte()),
    CHECK_FIRMWARE_CRC(0x11),
    INIT_FULL_FIRMWARE_SENDING(0x0B),
    START_FULL_FIRMWARE_CRC_CHECK(0x0C),
    REQUEST_FULL_FIRMWARE_CRC_STATUS(0x0D),
    APPLY_FULL_FIRMWARE(0x0E), // Применить полную прошивку
    REQUEST_FULL_FIRMWARE_APPLYING_STATUS(0x0F),
    INIT_VOICE_SENDING(3.toByte()),
    CHECK_VOICE_CRC_INIT(0x13),
    CHECK_VOICE_CRC_STATE(0x14),
    READ_DEVICE_INFORMATION(0x12),
    READ_VOICE_VERSION(0x15),
    READ_BLUETOOTH_INFO(0x16),
    READ_IMEI_INFO(0x19),
    INIT_SETTINGS_TABLE_SENDING(2.toByte()),
    INIT_SAVE_SETTINGS_TABLE_SENDING(8.toByte()),
    READ_SETTINGS_TABLE(0x22),
    RESET_SETTINGS_TO_DEFAULT(0x76),
    ENTER_PROGRAMMING_LEVEL(0x78),
    INIT_CLONE_DATA_SENDING(7.toByte()),
    CHECK_CLONE_STATE(0x0A),
    READ_CLONE_DATA(0x27),
    SET_BLUETOOTH_BOOT_MODE(0x71),
    SET_BOOT_MODE_BY_BLUETOOTH(0x72),
    SET_BOOT_MODE_BY_USB(0x74),
    EXIT_BOOT_MODE(0x7F),
    CALIBRATE_FUEL(0x30),
    CALIBRATE_VOLTAGE(0x17),
    MANAGE_DYNAMIC_BLUETOOTH_DEVICE(0x79),
    READ_DYNAMIC_DEVICES(0x2A),
    REQUEST_VIN_NUMBER(0x1e),
    READ_UNI_TABLE(0x1b),
    INIT_UNI_TABLE_SENDING(0x1c),
    LEARN_BYPASS(0x1f),
    /**
     * (-13).toByte() and (-1).toByte() give the signed bytes 0xF3 and 0xFF, which lie outside the
     * positive range every other entry uses.
     */
    READ_WATCH_BLUETOOTH_INFORMATION(0x32.toByte()),
    UNKNOWN_ERROR((-13).toByte()),
    EMPTY((-1).toByte());

    companion object {
        /**
         * Scans values() in declaration order and returns the first match, so if two entries ever
         * shared a code, the earlier one would win. A byte with no match maps to UNKNOWN_ERROR
         * instead of throwing or returning null. Example: 0x12 gives READ_DEVICE_INFORMATION, 0x40
         * gives UNKNOWN_ERROR, and so does -13, which cannot be told apart from an unmatched byte.
         */
        fun getRequest(commandCode: Byte): PcBaseRequestType {
            PcBaseRequestType.values().forEach { request ->
                if (request.commandCode == commandCode) return request
            }

            return UNKNOWN_ERROR
        }
    }
}
