/*
 * Decodes the operation-mode byte. UNKNOWN shares code 0 with MAIN, so fromByte(0) yields MAIN.
 */
package ru.melritra.common.pcbase.model.device

enum class PcBaseDeviceOperationMode(val code: Byte) {
    MAIN(0),
    BOOT_OLD(1),
    BOOT_NEW(2),
    UNKNOWN(0);

    companion object {
        fun fromByte(value: Byte): PcBaseDeviceOperationMode {
            return values().firstOrNull { it.code == value } ?: UNKNOWN
        }
    }
}
