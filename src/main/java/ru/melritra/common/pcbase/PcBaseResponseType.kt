/*
 * Maps each one-byte command code of a PC base response to a named type. fromByte turns a received
 * code back into a constant and falls back to UNSUPPORTED_CMD for any code not listed. The
 * response classes in this package each pass one of these constants as their type, so a response
 * object and its command code stay paired.
 */
package ru.melritra.common.pcbase

enum class PcBaseResponseType(val commandCode: Byte) {

    /**
     * Codes above 0x7F are written as Int literals and narrowed with toByte. So 0x80 is stored as
     * the signed byte -128 and compares equal to a raw received 0x80 byte.
     */
    DATA_PACKAGE(commandCode = 0x80.toByte()),
    CHECK_DATA_SENDING_STATE(commandCode = 0x90.toByte()),

    //full and partial fw:
    INIT_FIRMWARE_SENDING(commandCode = 0x81.toByte()),
    CHECK_FIRMWARE_CRC(commandCode = 0x91.toByte()),
    INIT_FULL_FIRMWARE_SENDING(commandCode = 0x8b.toByte()),
    REQUEST_FULL_FIRMWARE_CRC_STATUS(commandCode = 0x8d.toByte()),
    APPLY_FULL_FIRMWARE(commandCode = 0x8e.toByte()),
    REQUEST_FULL_FIRMWARE_APPLYING_STATUS(commandCode = 0x8f.toByte()),

    INIT_VOICE_SENDING(commandCode = 0x83.toByte()),
    CHECK_VOICE_CRC_STATE(commandCode = 0x94.toByte()),

    READ_DEVICE_INFORMATION(commandCode = 0x92.toByte()),
    READ_VOICE_VERSION(commandCode = 0x95.toByte()),
    READ_BLUETOOTH_INFO(commandCode = 0x96.toByte()),
    READ_IMEI_INFO(commandCode = 0x99.toByte()),
    INIT_SETTINGS_TABLE_SENDING(commandCode = 0x82.toByte()),
    READ_SETTINGS_TABLE(commandCode = 0xa2.toByte()),
    RESET_SETTINGS_TO_DEFAULT(commandCode = 0xf6.toByte()),
    ENTER_PROGRAMMING_LEVEL(commandCode = 0xF8.toByte()),
    INIT_CLONE_DATA_SENDING(commandCode = 0x87.toByte()),
    CHECK_CLONE_STATE(commandCode = 0x8A.toByte()),
    READ_CLONE_DATA(commandCode = 0xA7.toByte()),

    CALIBRATE_VOLTAGE(commandCode = 0x18.toByte()),

    READ_DYNAMIC_DEVICES(commandCode = 0xAA.toByte()),
    REQUEST_VIN_NUMBER(commandCode = 0x9e.toByte()),
    READ_UNI_TABLE(commandCode = 0x9b.toByte()),
    INIT_UNI_TABLE_SENDING(commandCode = 0x9c.toByte()),

    LEARN_BYPASS(commandCode = 0x9f.toByte()),
    GET_BIN_CRC_CHECKING_STATUS(commandCode = 0x97.toByte()),
    READ_WATCH_BLUETOOTH_INFORMATION(commandCode = 0xb2.toByte()),

    UNSUPPORTED_CMD(commandCode = 0xF0.toByte()),
    SUPPORTED_CMD(commandCode = 0xF1.toByte()),
    EMPTY(commandCode = 0xFF.toByte());

    companion object {

        /**
         * Scans values() in declaration order. All codes listed are distinct, so at most one
         * constant matches: 0x18 gives CALIBRATE_VOLTAGE, while an unlisted 0x00 gives
         * UNSUPPORTED_CMD.
         */
        fun fromByte(value: Byte): PcBaseResponseType {
            return values().find { it.commandCode == value }
                ?: UNSUPPORTED_CMD
        }
    }
}
