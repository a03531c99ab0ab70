/*
 * Maps peripheral device-type byte codes to named constants and back; the codes have gaps, and
 * MOBILE and UNKNOWN use negative bytes.
 */
package ru.melritra.common.pcbase.model.peripheral

/** PcBaseDeviceType class holds constants for device types */
enum class PcBaseDeviceType(val value: Byte) {
    TAG_760(0),
    RELAY_BTR_101(1),
    IMMOBILIZER(2),
    ALARM_DEVICE(3),
    GPS_NAV(4),
    REMOTE_CONTROL_D800_WATCH(5),
    RHM_SIREN(6),
    NAV_08(7),
    DOOR_MODULE_DMS(8),
    DI_04_BT_01(10),
    REMOTE_CONTROL_D030(11),
    NAV_09_10(12),
    RF_MODULE(14),
    SIREN(15),
    WATCH(16),
    NAV_11(19),
    HOOD_LOCK(20),
    BAND(21),
    REMOTE_CONTROL_D_035(22),
    VS_MODULE(24),
    RELAY_BT_02(27),
    TPMS(28),
    PR_SENSOR(32),
    MOBILE(-1),
    UNKNOWN(-18);

    companion object {
        fun fromByte(byteValue: Byte): PcBaseDeviceType {
            // Scans every constant in turn; a byte with no match, such as 9, yields UNKNOWN, as
            // does -18 itself.
            return values().firstOrNull { it.value == byteValue } ?: UNKNOWN
        }
    }
}
