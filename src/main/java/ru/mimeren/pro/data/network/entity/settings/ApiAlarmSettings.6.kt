package ru.mimeren.pro.data.network.entity.settings

import kotlinx.serialization.Serializable

/**
 * Alarm setting values; equals compares every one of them.
 */
@Serializable
class ApiAlarmSettings(
    var id: Long? = null,
    val active_security_events: Int? = null,
    val autostart_all: Int? = null,
    val dont_stop_heater: Int? = null,
    val engine_consider_fuel: Int? = null,
    val engine_heating_start: Int? = null,
    val engine_heating_temp_value: Int? = null,
    val engine_heating_time_value: Int? = null,
    val engine_ignore_heating_plus_value: Int? = null,
    val engine_start_by_day: Int? = null,
    val engine_start_by_period: Int? = null,
    val engine_start_period: Int? = null,
    val engine_start_temp: Int? = null,
    val engine_start_temp_value: Int? = null,
    val engine_start_voltage: Int? = null,
    val engine_start_voltage_value: Float? = null,
    val engine_stop_temp: Int? = null,
    val engine_stop_temp_value: Int? = null,
    val engine_stop_time: Int? = null,
    val engine_stop_time_value: Int? = null,
    val enstart_day0: Int? = null,
    val enstart_day0_time1: Int? = null,
    val enstart_day1_time1: Int? = null,
    val enstart_day1_time2: Int? = null,
    val enstart_day2_time1: Int? = null,
    val enstart_day2_time2: Int? = null,
    val enstart_day3_time1: Int? = null,
    val enstart_day3_time2: Int? = null,
    val enstart_day4_time1: Int? = null,
    val enstart_day4_time2: Int? = null,
    val enstart_day5_time1: Int? = null,
    val enstart_day5_time2: Int? = null,
    val enstart_day6_time1: Int? = null,
    val enstart_day6_time2: Int? = null,
    val enstart_day7_time1: Int? = null,
    val enstart_day7_time2: Int? = null,
    val enstart_day11: Int? = null,
    val enstart_day12: Int? = null,
    val enstart_day21: Int? = null,
    val enstart_day22: Int? = null,
    val enstart_day31: Int? = null,
    val enstart_day32: Int? = null,
    val enstart_day41: Int? = null,
    val enstart_day42: Int? = null,
    val enstart_day51: Int? = null,
    val enstart_day52: Int? = null,
    val enstart_day61: Int? = null,
    val enstart_day62: Int? = null,
    val enstart_day71: Int? = null,
    val enstart_day72: Int? = null,
    val enstart_enable: Int? = null,
    val events_dial: Long? = null,
    val keep_alive: Int? = null,
    val phone_1: String? = null,
    val phone_1_events: Int? = null,
    val phone_2: String? = null,
    val phone_2_events: Int? = null,
    val phone_3: String? = null,
    val phone_3_events: Int? = null,
    val phone_rescue1: String? = null,
    val phone_rescue1_events: Int? = null,
    val phone_rescue2: String? = null,
    val phone_rescue2_events: Int? = null,
    val sensor_ext_level1: Int? = null,
    val sensor_ext_level1_enable: Int? = null,
    val sensor_ext_level2: Int? = null,
    val sensor_ext_level2_enable: Int? = null,
    val sensor_hit_level1: Int? = null,
    val sensor_hit_level1_enable: Int? = null,
    val sensor_hit_level2: Int? = null,
    val sensor_hit_level2_enable: Int? = null,
    val sensor_incline: Int? = null,
    val sensor_incline_enable: Int? = null,
    val sensor_move: Int? = null,
    val sensor_move_enable: Int? = null,
    val trans_alarm_event: Int? = null,
    val trans_auto_gsm: Int? = null,
    val trans_auto_time: Int? = null,
    val trans_rouming: Int? = null,
    val utc_offset: Int? = null,
    val save_mode_time: Int? = null
) {

    // Two instances are equal only when every property holds the same value. A property left out
    // of the checks below is ignored by equals. For engine_start_voltage_value, boxed equality
    // means NaN equals NaN, while 0.0f and -0.0f are unequal.
    override fun equals(other: Any?): Boolean {
        // Same reference: skip the field-by-field checks.
        if (this === other) return true
        // The class is final, so only another ApiAlarmSettings can pass. A null argument fails the
        // is check and returns false.
        if (other !is ApiAlarmSettings) return false

        // id is a var and is part of equality. Two objects with identical settings but different
        // ids are unequal. Assigning id later changes how the object compares.
        if (id != other.id) return false
        // Every property is nullable, and null equals only null. A property absent from the JSON
        // stays null and does not match one sent as 0.
        if (active_security_events != other.active_security_events) return false
        if (autostart_all != other.autostart_all) return false
        if (dont_stop_heater != other.dont_stop_heater) return false
        if (engine_consider_fuel != other.engine_consider_fuel) return false
        if (engine_heating_start != other.engine_heating_start) return false
        if (engine_heating_temp_value != other.engine_heating_temp_value) return false
        if (engine_heating_time_value != other.engine_heating_time_value) return false
        if (engine_ignore_heating_plus_value != other.engine_ignore_heating_plus_value) return false
        if (engine_start_by_day != other.engine_start_by_day) return false
        if (engine_start_by_period != other.engine_start_by_period) return false
        if (engine_start_period != other.engine_start_period) return false
        if (engine_start_temp != other.engine_start_temp) return false
        if (engine_start_temp_value != other.engine_start_temp_value) return false
        if (engine_start_voltage != other.engine_start_voltage) return false
        // Compared as objects (equals semantics), not as IEEE floats
        if ((engine_start_voltage_value as Any?) != (other.engine_start_voltage_value as Any?)) return false
        if (engine_stop_temp != other.engine_stop_temp) return false
        if (engine_stop_temp_value != other.engine_stop_temp_value) return false
        if (engine_stop_time != other.engine_stop_time) return false
        if (engine_stop_time_value != other.engine_stop_time_value) return false
        // The enstart_day fields come in two naming shapes. Both sets are compared independently,
        // so a change in either shape counts as a difference.
        if (enstart_day0 != other.enstart_day0) return false
        if (enstart_day0_time1 != other.enstart_day0_time1) return false
        if (enstart_day1_time1 != other.enstart_day1_time1) return false
        if (enstart_day1_time2 != other.enstart_day1_time2) return false
        if (enstart_day2_time1 != other.enstart_day2_time1) return false
        if (enstart_day2_time2 != other.enstart_day2_time2) return false
        if (enstart_day3_time1 != other.enstart_day3_time1) return false
        if (enstart_day3_time2 != other.enstart_day3_time2) return false
        if (enstart_day4_time1 != other.enstart_day4_time1) return false
        if (enstart_day4_time2 != other.enstart_day4_time2) return false
        if (enstart_day5_time1 != other.enstart_day5_time1) return false
        if (enstart_day5_time2 != other.enstart_day5_time2) return false
        if (enstart_day6_time1 != other.enstart_day6_time1) return false
        if (enstart_day6_time2 != other.enstart_day6_time2) return false
        if (enstart_day7_time1 != other.enstart_day7_time1) return false
        if (enstart_day7_time2 != other.enstart_day7_time2) return false
        if (enstart_day11 != other.enstart_day11) return false
        if (enstart_day12 != other.enstart_day12) return false
        if (enstart_day21 != other.enstart_day21) return false
        if (enstart_day22 != other.enstart_day22) return false
        if (enstart_day31 != other.enstart_day31) return false
        if (enstart_day32 != other.enstart_day32) return false
        if (enstart_day41 != other.enstart_day41) return false
        if (enstart_day42 != other.enstart_day42) return false
        if (enstart_day51 != other.enstart_day51) return false
        if (enstart_day52 != other.enstart_day52) return false
        if (enstart_day61 != other.enstart_day61) return false
        if (enstart_day62 != other.enstart_day62) return false
        if (enstart_day71 != other.enstart_day71) return false
        if (enstart_day72 != other.enstart_day72) return false
        if (enstart_enable != other.enstart_enable) return false
        // events_dial is a Long, so it is compared by numeric value, not by reference.
        if (events_dial != other.events_dial) return false
        if (keep_alive != other.keep_alive) return false
        // Phone numbers are compared as exact strings. Any difference in spacing, prefix or case
        // counts as a change.
        if (phone_1 != other.phone_1) return false
        if (phone_1_events != other.phone_1_events) return false
        if (phone_2 != other.phone_2) return false
        if (phone_2_events != other.phone_2_events) return false
        if (phone_3 != other.phone_3) return false
        if (phone_3_events != other.phone_3_events) return false
        if (phone_rescue1 != other.phone_rescue1) return false
        if (phone_rescue1_events != other.phone_rescue1_events) return false
        if (phone_rescue2 != other.phone_rescue2) return false
        if (phone_rescue2_events != other.phone_rescue2_events) return false
        if (sensor_ext_level1 != other.sensor_ext_level1) return false
        if (sensor_ext_level1_enable != other.sensor_ext_level1_enable) return false
        if (sensor_ext_level2 != other.sensor_ext_level2) return false
        if (sensor_ext_level2_enable != other.sensor_ext_level2_enable) return false
        if (sensor_hit_level1 != other.sensor_hit_level1) return false
        if (sensor_hit_level1_enable != other.sensor_hit_level1_enable) return false
        if (sensor_hit_level2 != other.sensor_hit_level2) return false
        if (sensor_hit_level2_enable != other.sensor_hit_level2_enable) return false
        if (sensor_incline != other.sensor_incline) return false
        if (sensor_incline_enable != other.sensor_incline_enable) return false
        if (sensor_move != other.sensor_move) return false
        if (sensor_move_enable != other.sensor_move_enable) return false
        if (trans_alarm_event != other.trans_alarm_event) return false
        if (trans_auto_gsm != other.trans_auto_gsm) return false
        if (trans_auto_time != other.trans_auto_time) return false
        if (trans_rouming != other.trans_rouming) return false
        if (utc_offset != other.utc_offset) return false
        if (save_mode_time != other.save_mode_time) return false

        // Reached only after every listed property matched. The first mismatch above returns false
        // at once, so the order of the checks does not affect the result. Any new constructor
        // property must get a check here, or two instances differing only in it will compare
        // equal.
        return true
    }
}
