/*
 * Lists the main event categories, each bound to a fixed numeric id, and maps a raw id back to its
 * constant through getRuleType. The ids are not contiguous: they run in blocks, with gaps between
 * them. It is serializable with kotlinx.serialization, so these constants can appear inside
 * DeviceEventType.
 */
package ru.melritra.devices.domain.alarmDevice.event

import kotlinx.serialization.Serializable

@Serializable
enum class DeviceMainEventType(val id: Int) {
    ARMING(0x01),
    DISARMING(0x02),
    ALARM(0x03),
    REMOTE_ENGINE_START(0x04),
    ENGINE_STOP(0x05),
    ENGINE_BLOCKED(0x06),
    SERVICE_MODE_ACTIVATION(0x07),
    SETTINGS_CHANGED(0x08),
    FUELING(0x09),
    CRASH(0x0A),
    GSM_CONNECTION(0x0B),
    EMERGENCY_CALL(0x0C),
    UNSUCCESSFUL_ENGINE_START(0x0D),
    TRACKING_ACTIVATION(0x0E),
    TRACKING_DEACTIVATION(0x0F),
    POWER_OFF(0x10),
    TRUNK_OPENING(0x11),
    PRODUCTION_TEST(0x12),
    LOW_VOLTAGE(0x13),
    CAR_STATE(0x14),
    ENTER_PROGRAMING_MODE(0x1D),
    ACTIVE_SECURITY_ARMING(0x20),
    ACTIVE_SECURITY_DISARMING(0x21),
    ACTIVE_SECURITY_ALARM(0x22),
    ENGINE_HEATER_ACTIVATING(0x23),
    ENGINE_HEATER_DEACTIVATING(0x24),
    POTHOLE_ON_ROAD(0x25),
    DRIVING_STYLE(0x26),
    ACCELERATION_SENSOR_CALIBRATED(0x27),
    PROLONG_ENGINE_RUNNING(0x28),
    SERVICE_MODE_DEACTIVATION(0x29),
    GSM_CHANNEL_ACTIVATING(0x2A),
    GSM_CHANNEL_DEACTIVATING(0x2B),
    POINT(0xFA),

    BLUETOOTH_STATUS(0xDC),

    DTC_CODES_READ_REQUEST(0xA6),
    DTC_CODES_READ_ERROR(0xA7),
    DTC_CODES_READ_SUCCESS(0xA8),
    DTC_CODES_DELETE_REQUEST(0xA9),
    DTC_CODES_DELETE_RESULT(0xAA),

    SYSTEM_MESSAGE(0xB0),

    ENABLE_DISARMING_WITHOUT_TAG_PROHIBITION(0xE6),
    DISABLE_DISARMING_WITHOUT_TAG_PROHIBITION(0xE7),
    ENABLE_TAG_INQUIRY(0xE8),
    DISABLE_TAG_INQUIRY(0xE9),

    /**
     * Id 0 is the category that DeviceEventType.isEmptyEvent checks for together with sub-code 0.
     */
    EMPTY(0x00),
    UNKNOWN(0xFF),
    /**
     * The semicolon ends the constant list, which Kotlin requires before the companion object can
     * be declared.
     */
    ;
    companion object {
        /**
         * Scans values() in declaration order and returns the first constant whose id matches,
         * falling back to UNKNOWN. For example, 0x0A gives CRASH, 0x00 gives EMPTY, and 0x15 gives
         * UNKNOWN because no constant uses that id.
         */
        fun getRuleType(id: Int): DeviceMainEventType {
            return values().firstOrNull { it.id == id } ?: UNKNOWN
        }
    }
}
