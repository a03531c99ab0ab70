/*
 * Enumerates the device kinds used by the connection domain, from TAG_760 through PIR_SENSOR,
 * ending with UNKNOWN.
 */
package ru.melritra.devices.domain.alarmDevice.connection

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization encodes enum entries by their names by default, so renaming an entry
 * changes its serialized form.
 */
@Serializable
enum class DeviceType {
    TAG_760,
    RELAY_BTR_101,
    IMMOBILIZER,
    ALARM,
    GPS_NAV,
    REMOTE_CONTROL_D800_WATCH,
    RHM_SIREN,
    NAV_08,
    DOOR_MODULE_DMS,
    DI_04_BT_01,
    REMOTE_CONTROL_D030,
    NAV_09_10,
    RF_MODULE,
    SIREN,
    WATCH,
    NAV_11,
    HOOD_LOCK,
    BAND,
    REMOTE_CONTROL_D_035,
    VS_MODULE,
    RELAY_BT_02,
    TPMS,
    MOBILE,
    PIR_SENSOR,
    UNKNOWN;
}
