/*
 * Maps numeric event ids to named alarm-device event types, and lookup by id falls back to UNKNOWN
 * instead of failing.
 */
package ru.melritra.common.alarmDevice.model

enum class AlarmDeviceEventType(val id: Int) {
    ARMING(1),
    DISARMING(2),
    ALARM(3),
    REMOTE_ENGINE_START(4),
    ENGINE_STOP(5),
    ENGINE_BLOCKED(6),
    SERVICE_MODE_ACTIVATION(7),
    SETTINGS_CHANGED(8),
    FUELING(9),
    CRASH(10),
    GSM_CONNECTION(11),
    EMERGENCY_CALL(12),
    UNSUCCESSFUL_ENGINE_START(13),
    TRACKING_ACTIVATION(14),
    TRACKING_DEACTIVATION(15),
    POWER_OFF(16),
    TRUNK_OPENING(17),
    PRODUCTION_TEST(18),
    LOW_VOLTAGE(19),
    CAR_STATE(20),
    /**
     * Ids are not contiguous: 21 to 28, 30 and 31 have no entry, so getEvent returns UNKNOWN for
     * them.
     */
    ENTER_PROGRAMING_MODE(29),
    ACTIVE_SECURITY_ARMING(32),
    ACTIVE_SECURITY_DISARMING(33),
    ACTIVE_SECURITY_ALARM(34),
    ENGINE_HEATER_ACTIVATING(35),
    ENGINE_HEATER_DEACTIVATING(36),
    POTHOLE_ON_ROAD(37),
    DRIVING_STYLE(38),
    ACCELERATION_SENSOR_CALIBRATED(39),
    PROLONG_ENGINE_RUNNING(40),
    SERVICE_MODE_DEACTIVATION(41),
    GSM_CHANNEL_ACTIVATING(42),
    GSM_CHANNEL_DEACTIVATING(43),
    /**
     * EMPTY takes id 0, so getEvent(0) returns EMPTY.
     */
    EMPTY(0),
    UNKNOWN(0xFF);

    companion object {
        fun getEvent(id: Int): AlarmDeviceEventType {
            // Linear search over entries in declaration order; an unmatched id such as 21 yields
            // UNKNOWN, whose own id is 0xFF, i.e. 255.
            return entries.find { it.id == id } ?: UNKNOWN
        }
    }
}
