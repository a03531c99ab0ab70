/*
 * Serializable enum of operation modes, each tied to a raw byte code.
 */
package ru.melritra.devices.domain.alarmDevice.information

import kotlinx.serialization.Serializable

@Serializable
enum class AlarmDeviceOperationMode(val code: Byte) {
    MAIN(0x00),
    BOOT_OLD(0x01),
    BOOT_NEW(0x02),
    UNKNOWN(0x00);

    companion object {
        fun fromByte(value: Byte): AlarmDeviceOperationMode {
            // First match wins, so 0x00 gives MAIN; unmatched bytes give UNKNOWN.
            val mode = AlarmDeviceOperationMode.entries.find { it.code == value }
            return mode ?: AlarmDeviceOperationMode.UNKNOWN
        }
    }
}
