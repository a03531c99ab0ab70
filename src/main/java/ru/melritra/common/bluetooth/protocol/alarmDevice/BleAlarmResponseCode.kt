package ru.melritra.common.bluetooth.protocol.alarmDevice

/**
 * Each reply code is its request code with bit 0x80 set, e.g. 0x1A gives 0x9A.
 */
enum class BleAlarmResponseCode(val commandCode: Byte) {
    /**
     *  response to command transfer to ALARM device CPU
     */
    RESPONSE_FROM_CPU(0x81.toByte()),

    /**
     *  response to immobilizer telemetry request
     */
    IMMOBILIZER_TELEMETRY(0x83.toByte()),

    /**
     * response to blink peripheral LED request
     */
    BLINK_PERIPHERAL_LED(0x84.toByte()),

    /**
     * Response to telemetry request by address
     */
    PERIPHERAL_TELEMETRY_BY_ADDRESS(0x87.toByte()),

    /**
     * Response to telemetry request by type
     */
    PERIPHERAL_TELEMETRY_BY_TYPE(0x88.toByte()),

    /**
     * response to set peripheral program mode request
     */
    SET_PERIPHERAL_PROGRAM_MODE(0x9A.toByte()),

    /**
     * Used by NoResponseFromDevice rather than read from a package.
     */
    NO_RESPONSE(0xFE.toByte()),

    UNKNOWN(-1)
    ;

    companion object{
        /**
         * Unlisted bytes map to UNKNOWN, and so does 0xFF.
         */
        fun getResponseCommand(commandCodeByte: Byte): BleAlarmResponseCode {
            return BleAlarmResponseCode.values().find { it.commandCode == commandCodeByte } ?: UNKNOWN
        }
    }
}
