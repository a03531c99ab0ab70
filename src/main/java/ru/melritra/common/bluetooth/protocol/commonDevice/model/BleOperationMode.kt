package ru.melritra.common.bluetooth.protocol.commonDevice.model

/**
 * The mode byte of the operation mode response: 0 is the boot loader, 1 the main firmware. ERROR
 * stands for any other byte and for a response with an error code.
 */
enum class BleOperationMode(val code: Byte) {
    BLE_BOOT_MODE(0),
    BLE_MAIN_MODE(1),
    ERROR(-1);

    companion object {
        fun fromByte(code: Byte): BleOperationMode = entries.firstOrNull { it.code == code } ?: ERROR
    }
}
