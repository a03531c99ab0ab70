package ru.melritra.common.bluetooth.protocol.alarmDevice

enum class BleAlarmCommandCode(val commandCode: Byte) {
    /**
     * send command to ALARM cpu for execution
     **/
    COMMAND_TO_CPU(0x01),
    /**
     * send request for immobilizer telemetry
     **/
    READ_IMMOBILIZER_TELEMETRY(0x03),
    /**
     * blink peripheral LED
     **/
    BLINK_PERIPHERAL_LED(0x04),
    /**
     * read peripheral telemetry by address
     **/
    READ_PERIPHERAL_TELEMETRY_BY_ADDRESS(0x07),
    /**
     * read peripheral telemetry by type
     **/
    READ_PERIPHERAL_TELEMETRY_BY_TYPE(0x08),
    /**
     * set peripheral to program mode
     **/
    SET_PERIPHERAL_PROGRAM_MODE(0x1A),
    /**
     * Fallback entry; -1 is 0xFF as a byte, which also resolves here.
     */
    UNKNOWN(-1)
    ;

    companion object{
        /**
         * Returns the entry whose byte matches; any unlisted byte yields UNKNOWN, never null.
         */
        fun getRequestCommand(commandCodeByte: Byte): BleAlarmCommandCode {
            return BleAlarmCommandCode.values().find { it.commandCode == commandCodeByte } ?: UNKNOWN
        }
    }
}
