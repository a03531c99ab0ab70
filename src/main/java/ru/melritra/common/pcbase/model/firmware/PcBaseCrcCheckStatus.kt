/*
 * Decodes a CRC-check status byte. Any byte other than 0, 1 or 2 gives UNKNOWN.
 */
package ru.melritra.common.pcbase.model.firmware

enum class PcBaseCrcCheckStatus(val code: Byte) {
    COMPLETE(0),
    IN_PROCESS(1),
    ERROR(2),
    UNKNOWN(-1);

    companion object {
        fun getStatus(value: Byte): PcBaseCrcCheckStatus {
            return values().firstOrNull { it.code == value } ?: UNKNOWN
        }
    }
}
