package ru.melritra.common.bluetooth.protocol

/**
 * Enumerates supported Bluetooth-connected device types.
 *
 * The [value] field is the byte ID of the type.
 *
 * Use [fromByte] to safely resolve this enum from a raw byte.
 */
enum class BluetoothDeviceType(val value: Byte) {

    /**
     * TAG-760.
     */
    TAG_760(value = 0x00),

    /**
     * BTR-101 relay.
     */
    RELAY_BTR_101(value = 0x01),

    /**
     * Immobilizer.
     */
    IMMOBILIZER(value = 0x02),

    /**
     * Alarm device.
     */
    ALARM_DEVICE(value = 0x03),

    /**
     * GPS/Navigation module.
     */
    GPS_NAV(value = 0x04),

    /**
     * D800 watch remote control.
     */
    REMOTE_CONTROL_D800_WATCH(value = 0x05),

    /**
     * RHM siren.
     */
    RHM_SIREN(value = 0x06),

    /**
     * NAV-08 navigation module.
     */
    NAV_08(value = 0x07),

    /**
     * DMS door module.
     */
    DOOR_MODULE_DMS(value = 0x08),

    /**
     * DI-04-BT-01 module.
     */
    DI_04_BT_01(value = 0x0A),

    /**
     * D030 remote control.
     */
    REMOTE_CONTROL_D030(value = 0x0B),

    /**
     * NAV-09/NAV-10 navigation module.
     */
    NAV_09_10(value = 0x0C),

    /**
     * RF module.
     */
    RF_MODULE(value = 0x0E),

    /**
     * Mobile device.
     */
    MOBILE(value = (-1).toByte()),

    /**
     * Device type could not be recognized.
     */
    UNKNOWN(value = (-18).toByte());

    /**
     * The bytes 0x09 and 0x0D have no entry and resolve to UNKNOWN. MOBILE is 0xFF and UNKNOWN is
     * 0xEE.
     */
    companion object {

        /**
         * Resolves a [BluetoothDeviceType] from its raw byte value.
         *
         * If the byte does not match any known type, returns [UNKNOWN].
         *
         * @param byteValue The raw byte value as received from the device.
         * @return The matching [BluetoothDeviceType] or [UNKNOWN] if not found.
         */
        fun fromByte(byteValue: Byte): BluetoothDeviceType {
            // Linear search over entries, with each value unique. A raw 0xEE and any unmapped byte
            // both return UNKNOWN, so the two cases cannot be told apart.
            return entries.find { it.value == byteValue } ?: UNKNOWN
        }
    }
}
