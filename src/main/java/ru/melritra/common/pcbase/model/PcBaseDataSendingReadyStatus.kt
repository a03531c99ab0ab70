/*
 * Maps a status byte about readiness to send to a named result; bytes outside 0x00–0x05 become
 * UNKNOWN_ERROR.
 */
package ru.melritra.common.pcbase.model

enum class PcBaseDataSendingReadyStatus(val code: Byte) {
    READY(0x00),
    ERROR_SIZE(0x01),
    ERROR_SIZE_NOT_DIV8(0x02),
    ERROR_INCOMPATIBLE(0x03),
    ERROR_UNSUPPORTED_FLASH_TYPE(0x04),
    UNKNOWN_ERROR(0x05);

    companion object {
        fun getStatus(value: Byte): PcBaseDataSendingReadyStatus {
            return values().firstOrNull { it.code == value } ?: UNKNOWN_ERROR
        }
    }
}
