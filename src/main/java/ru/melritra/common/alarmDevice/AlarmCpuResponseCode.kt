/*
 * Enumerates response kinds by their identifying byte, 0x00 through 0x08 in order, with UNKNOWN at
 * 0xFF.
 */
package ru.melritra.common.alarmDevice

enum class AlarmCpuResponseCode(
    val value: Byte
) {
    NO_DATA(
        value = 0x00
    ),
    CURRENT_STATE(
        value = 0x01
    ),
    LAST_EVENT(
        value = 0x02
    ),
    PREVIOUS_EVENT(
        value = 0x03
    ),
    UCR_COMMAND_RESPONSE(
        value = 0x04
    ),
    PC_BASE_RESPONSE(
        value = 0x05
    ),
    LOG(
        value = 0x06
    ),
    DTC_RESPONSE(
        value = 0x07
    ),
    SIM_BALANCE_RESPONSE(
        value = 0x08
    ),
    UNKNOWN(
        value = 0xFF.toByte()
    );

    companion object {
        /**
         * A linear scan over the entries; unmatched bytes such as 0x09 fall back to UNKNOWN, as
         * does 0xFF itself.
         */
        fun getCommandType(value: Byte): AlarmCpuResponseCode {
            return AlarmCpuResponseCode.entries.firstOrNull { it.value == value }
                ?: AlarmCpuResponseCode.UNKNOWN
        }
    }
}
