/*
 * Maps each alarm CPU command to the single byte that identifies it, and resolves a received byte
 * back to its entry. Command classes pick one of these entries as their type, so every code value
 * here must stay distinct for the reverse lookup to be unambiguous.
 */
package ru.melritra.common.alarmDevice

enum class AlarmCpuCommandCode(
    val value: Byte
) {
    /**
     * The codes from ARM through ADDITIONAL_COMMAND_2 are each a single distinct bit, 0x01 up to
     * 0x80.
     */
    ARM(
        value = 0x01
    ),
    DISARM(
        value = 0x02
    ),
    START_ENGINE(
        value = 0x04
    ),
    STOP_ENGINE(
        value = 0x08
    ),
    ENABLE_TRACKING(
        value = 0x10
    ),
    DISABLE_TRACKING(
        value = 0x20
    ),
    ADDITIONAL_COMMAND_1(
        value = 0x40
    ),
    /**
     * 0x80 does not fit a signed Byte, so toByte() wraps it to -128; getCommandType compares these
     * wrapped values.
     */
    ADDITIONAL_COMMAND_2(
        value = 0x80.toByte()
    ),
    ACTIVE_SECURITY_ARM(
        value = 0x11
    ),
    ACTIVE_SECURITY_DISARM(
        value = 0x12
    ),
    TURN_ON_HEATER(
        value = 0x15
    ),
    TURN_OFF_HEATER(
        value = 0x16
    ),
    BEEP(
        value = 0x17
    ),
    TURN_ON_LIGHT(
        value = 0x24
    ),
    TURN_ON_TIME_CHANNEL(
        value = 0x21
    ),
    TURN_OFF_TIME_CHANNEL(
        value = 0x22
    ),
    OPEN_TRUNK(
        value = 0x23
    ),
    SERVICE_MODE(
        value = 0x28
    ),
    ACTIVATE_PROGRAMMING_MODE(
        value = 0x29
    ),
    DEACTIVATE_PROGRAMMING_MODE(
        value = 0x2A
    ),
    GET_LOG(
        value = 0x2B
    ),
    READ_DTC(
        value = 0x2C
    ),
    REREAD_DTC(
        value = 0x2D
    ),
    CLEAR_DTC(
        value = 0x2E
    ),
    REQUEST_PIN_BALANCE(
        value = 0x2F
    ),

    /**
     * Codes at 0xF1 and above exceed 127 and need toByte(), which stores them as negative bytes.
     */
    SYNC_TIME(
        value = 0xF1.toByte()
    ),
    INCREASE_CONNECTION_RATE(
        value = 0xF2.toByte()
    ),
    SET_ACTIVE_SIM(
        value = 0xF3.toByte()
    ),
    PLAY_SIREN(
        value = 0xF4.toByte()
    ),
    CALIBRATE_IDLE_SPEED(
        value = 0xF5.toByte()
    ),
    GET_PREVIOUS_EVENT(
        value = 0xFD.toByte()
    ),
    GET_LAST_EVENT(
        value = 0xFE.toByte()
    ),
    GET_CURRENT_STATE(
        value = 0xFF.toByte()
    ),

    PC_BASE_COMMAND(
        value = 0xE0.toByte()
    ),

    UNSUPPORTED(
        value = 0xEE.toByte()
    );

    companion object {
        /**
         * Scans the entries in order and returns the first match. A byte that matches no code,
         * such as 0x03, returns UNSUPPORTED instead of throwing.
         */
        fun getCommandType(value: Byte): AlarmCpuCommandCode {
            return AlarmCpuCommandCode.entries.firstOrNull { it.value == value }
                ?: AlarmCpuCommandCode.UNSUPPORTED
        }
    }
}
