/*
 * Decodes an MLD applying-status byte. Any byte outside 0 to 3 falls back to UNKNOWN.
 */
package ru.melritra.common.pcbase.model.firmware

enum class PcBaseMldApplyingStatus(val code: Byte) {
    NOT_STARTED(0),
    COMPLETE(1),
    IN_PROCESS(2),
    ERROR(3),
    UNKNOWN(-1);

    companion object {
        fun getStatus(value: Byte): PcBaseMldApplyingStatus {
            return values().firstOrNull { it.code == value } ?: UNKNOWN
        }
    }
}
