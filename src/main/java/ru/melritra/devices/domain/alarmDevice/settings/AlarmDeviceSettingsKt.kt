/*
 * Reads flags from the raw settings array and merges regions of it, using offsets from the
 * constants. The array length decides which groups exist: more than 1024 bytes means GSM data, and
 * more than 1536 means a second SIM group. copyGsmSettingsFrom puts the GSM, GPRS and EGTS regions
 * of another array into a copy of the current one.
 */
package ru.melritra.devices.domain.alarmDevice.settings

import ru.melritra.common.core.utils.isBitSet

fun AlarmDeviceSettings.hasGsmSettings() = bytes.size > NO_GSM_SETTING_ARRAY_SIZE

fun AlarmDeviceSettings.isTwoSimGsmSettings() = bytes.size > TWO_SIM_SETTING_ARRAY_SIZE

/**
 * Any nonzero value at index 21 counts as enabled.
 */
fun AlarmDeviceSettings.isKeyBypassEnabled() = bytes[BYPASS_OPTION_BYTE] != 0.toByte()

fun AlarmDeviceSettings.isSlaveEnabled(): Boolean {
    // The index is 5 + 340 = 345. The slave counts as enabled if bit 0, 1 or 5 is set.
    val armingDisarmingByte = bytes[SLAVE_BYTE + CAN_GROUP_OFFSET]
    return armingDisarmingByte.isBitSet(SLAVE_ARMING_BIT) || armingDisarmingByte.isBitSet(SLAVE_DISARMING_BIT) || armingDisarmingByte.isBitSet(
        SLAVE_TRUNK_BIT
    )
}

// Совмещенный массив того что сейчас на приборе + новый гсм
fun AlarmDeviceSettings.copyGsmSettingsFrom(anotherSettings: AlarmDeviceSettings) =
    bytes.copyOf().let { settings ->
        if (hasGsmSettings() && anotherSettings.hasGsmSettings()) {
            // GSM_SETTINGS
            anotherSettings.bytes.copyInto(
                destination = settings,
                destinationOffset = GSM_GROUP_SIGNAL_OFFSET,
                startIndex = GSM_GROUP_SIGNAL_OFFSET,
                endIndex = GSM_GROUP_SIGNAL_OFFSET + 80
            )

            // With the copy before it, this takes bytes 1152–1231 and 1360–1381 from the other
            // array. Byte 1382 then keeps its top two bits: current 0b11000001 and other
            // 0b00101010 give 0b11101010.
            anotherSettings.bytes.copyInto(
                destination = settings,
                destinationOffset = GSM_GROUP_SIGNAL_OFFSET + 208,
                startIndex = GSM_GROUP_SIGNAL_OFFSET + 208,
                endIndex = GSM_GROUP_SIGNAL_OFFSET + 230
            )
            // only the lower 6 bits are taken from the other settings
            settings[GSM_GROUP_SIGNAL_OFFSET + 230] =
                (settings[GSM_GROUP_SIGNAL_OFFSET + 230].toInt() and 0b111111.inv() or (anotherSettings.bytes[GSM_GROUP_SIGNAL_OFFSET + 230].toInt() and 0b111111)).toByte()
            anotherSettings.bytes.copyInto(
                destination = settings,
                destinationOffset = GSM_GROUP_SIGNAL_OFFSET + 231,
                startIndex = GSM_GROUP_SIGNAL_OFFSET + 231,
                endIndex = GSM_GROUP_SIGNAL_OFFSET + 233
            )

            // GPRS_GROUP
            anotherSettings.bytes.copyInto(
                destination = settings,
                destinationOffset = GPRS_GROUP_SIGNAL_OFFSET,
                startIndex = GPRS_GROUP_SIGNAL_OFFSET,
                endIndex = GPRS_GROUP_SIGNAL_OFFSET + 119
            )
            // EGTS_GROUP
            anotherSettings.bytes.copyInto(
                destination = settings,
                destinationOffset = EGTS_GROUP_SIGNAL_OFFSET,
                startIndex = EGTS_GROUP_SIGNAL_OFFSET,
                endIndex = EGTS_GROUP_SIGNAL_OFFSET + 26
            )

            //if2Sim
            if (isTwoSimGsmSettings() && anotherSettings.isTwoSimGsmSettings()) {
                anotherSettings.bytes.copyInto(
                    destination = settings,
                    destinationOffset = GPRS_2_GROUP_OFFSET,
                    startIndex = GPRS_2_GROUP_OFFSET,
                    endIndex = GPRS_2_GROUP_OFFSET + 128
                )
            }
            AlarmDeviceSettings(bytes = settings)
        } else {
            AlarmDeviceSettings(bytes = settings)
        }
    }
