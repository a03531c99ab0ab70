/*
 * Maps a status byte about data the other side is receiving to a named result, such as completion,
 * still waiting, or a specific failure.
 */
package ru.melritra.common.pcbase.model

enum class PcBaseDataReceivingReadyStatus(val code: Byte) {
    COMPLETE(0x00),
    WAIT_DATA(0x01),
    ERROR_CRC32(0x02),
    ERROR_TIMEOUT(0x03),
    ERROR_LOST_PACKET(0x04),
    ERROR_PACKET_LENGTH(0x05),
    ERROR_READY(0x06),
    UNKNOWN_ERROR(0x07);

    companion object {
        fun getStatus(value: Byte): PcBaseDataReceivingReadyStatus {
            // Linear search over the codes; any byte outside 0x00–0x07 falls back to
            // UNKNOWN_ERROR, the same result as code 0x07.
            return values().firstOrNull { it.code == value } ?: UNKNOWN_ERROR
        }
    }
}
