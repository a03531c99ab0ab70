/*
 * Decodes a clone status byte; any byte not listed decodes as UNDEFINED, the same result as code
 * 0xFF.
 */
package ru.melritra.common.pcbase.model.bypass

enum class PcBaseCloneStatus(val code: Byte) {
    NOT_SUPPORTED(0x00),
    REQUIRED(0x01),
    COMPLETED(0x02),
    OK(0x03),
    ERROR_DATA(0x04),
    ERROR_ENCRYPT(0x05),
    ERROR_ALGORITHM(0x06),
    UNDEFINED(0xFF.toByte());

    companion object {
        fun getStatus(value: Byte): PcBaseCloneStatus {
            // 0xFF.toByte() is -1, so a byte of -1 matches UNDEFINED directly.
            return values().firstOrNull { it.code == value } ?: UNDEFINED
        }
    }
}
