/*
 * Holds Int event ids, subevent ids and history entry types as compile-time constants. The event
 * ids are not contiguous. Subevent values start again at 1, so a subevent id is only unique
 * together with its event id. Entries appear in the same order as the file, not always in numeric
 * order.
 */
package ru.mimeren.pro.utils

object PandoraEvents {

    const val DEVICE_EVENT_ALARM_ON_ID: Int = 1
    const val DEVICE_EVENT_ALARM_OFF_ID: Int = 2
    const val DEVICE_EVENT_ALERT_ID: Int = 3
    const val DEVICE_EVENT_START_ENGINE_ID: Int = 4
    const val DEVICE_EVENT_STOP_ENGINE_ID: Int = 5
    const val DEVICE_EVENT_BLOCK_ENGINE_ID: Int = 6
    const val DEVICE_EVENT_SERVICE_MODE_ID: Int = 7
    const val DEVICE_EVENT_CHANGE_SETTINGS_ID: Int = 8
    const val DEVICE_EVENT_FILL_UP_ID: Int = 9
    const val DEVICE_EVENT_CRASH_ID: Int = 10
    const val DEVICE_EVENT_GSM_ID: Int = 11
    const val DEVICE_EVENT_EXTRA_CALL_ID: Int = 12
    const val DEVICE_EVENT_UNSUCCESSFUL_ENGINE_START_ID: Int = 13
    const val DEVICE_EVENT_TRACKING_ENABLE_ID: Int = 14
    const val DEVICE_EVENT_TRACKING_DISABLE_ID: Int = 15
    const val DEVICE_EVENT_POWER_DISABLE_ID: Int = 16
    const val DEVICE_EVENT_OPEN_TRUNK_ID: Int = 17
    const val DEVICE_EVENT_VOLTAGE_DOWN_ID: Int = 19
    const val DEVICE_EVENT_CHECK_ID: Int = 20
    const val DEVICE_EVENT_ALARM_ACTIVE_ENABLE_ID: Int = 32
    const val DEVICE_EVENT_ALARM_ACTIVE_DISABLE_ID: Int = 33
    const val DEVICE_EVENT_ACTIVE_SECURE_ALERT_ID: Int = 34
    const val DEVICE_EVENT_PIT_ID: Int = 37
    const val DEVICE_EVENT_DRIVE_QUALITY_ID: Int = 38
    /**
     * 176 is listed before 168, so the block is not sorted by value here.
     */
    const val DEVICE_EVENT_SYSTEM_MESSAGE_ID: Int = 176
    const val DEVICE_EVENT_DTC_SUCCESS_ID: Int = 168
    const val DEVICE_EVENT_NAV12_POINT_ID: Int = 183
    const val DEVICE_EVENT_STATUS_BT_ID: Int = 220
    const val DEVICE_EVENT_NAV_POINT_ID: Int = 250

    /**
     * The alert subevents run 1 through 16 without gaps. Their values overlap the event ids, for
     * example 4 here and the start engine event 4.
     */
    const val DEVICE_SUBEVENT_ALERT_ACCUM_ID: Int = 1
    const val DEVICE_SUBEVENT_ALERT_EXT_SENSOR_ALERT_ZONE_ID: Int = 2
    const val DEVICE_SUBEVENT_ALERT_EXT_SENSOR_MAIN_ZONE_ID: Int = 3
    const val DEVICE_SUBEVENT_ALERT_SENSOR_ALERT_ZONE_ID: Int = 4
    const val DEVICE_SUBEVENT_ALERT_SENSOR_MAIN_ZONE_ID: Int = 5
    const val DEVICE_SUBEVENT_ALERT_BRAKES_ID: Int = 6
    const val DEVICE_SUBEVENT_ALERT_HANDBRAKES_ID: Int = 7
    const val DEVICE_SUBEVENT_ALERT_ANGLE_SENSOR_ID: Int = 8
    const val DEVICE_SUBEVENT_ALERT_MOVING_SENSOR_ID: Int = 9
    const val DEVICE_SUBEVENT_ALERT_IGNITION_ID: Int = 10
    const val DEVICE_SUBEVENT_ALERT_TRUNK_ID: Int = 11
    const val DEVICE_SUBEVENT_ALERT_FRONT_LEFT_DOOR_ID: Int = 12
    const val DEVICE_SUBEVENT_ALERT_FRONT_RIGHT_DOOR_ID: Int = 13
    const val DEVICE_SUBEVENT_ALERT_BACK_LEFT_DOOR_ID: Int = 14
    const val DEVICE_SUBEVENT_ALERT_BACK_RIGHT_DOOR_ID: Int = 15
    const val DEVICE_SUBEVENT_ALERT_HOOD_ID: Int = 16

    /**
     * 3 is also the value of DEVICE_SUBEVENT_ALERT_EXT_SENSOR_MAIN_ZONE_ID and of the anti-hijack
     * subevent below. It can only be told apart by its parent event.
     */
    const val DEVICE_SUBEVENT_GSM_INCOMING_CALL_ID: Int = 3

    const val DEVICE_SUBEVENT_BLOCK_ENGINE_ANTI_HI_JACK_ID: Int = 3

    /**
     * The history entry types run 0 through 2 and form a scale separate from the event ids.
     */
    const val LENTA_HISTORY_EVENT_TYPE: Int = 0
    const val LENTA_HISTORY_SERVICE_EVENT_TYPE: Int = 1
    const val LENTA_HISTORY_TRACK_EVENT_TYPE: Int = 2
}
