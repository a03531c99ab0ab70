package ru.mimeren.pro.data.network.entity.settings

import kotlinx.serialization.Serializable

/**
 * Alarm and engine settings. Every field is optional and defaults to null,
 * so any setting the server omits stays null.
 */
@Serializable
data class ApiAlarmSettings(
	var id: Long? = null,

	// Тип сработки
	val active_security_events: Int? = null,

	// Автозапуск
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

	// Автозапуск по дням
	val enstart_day0: Int? = null,
	val enstart_day0_time1: Int? = null,
	val enstart_day1_time1: Int? = null, val enstart_day1_time2: Int? = null,
	val enstart_day2_time1: Int? = null, val enstart_day2_time2: Int? = null,
	val enstart_day3_time1: Int? = null, val enstart_day3_time2: Int? = null,
	val enstart_day4_time1: Int? = null, val enstart_day4_time2: Int? = null,
	val enstart_day5_time1: Int? = null, val enstart_day5_time2: Int? = null,
	val enstart_day6_time1: Int? = null, val enstart_day6_time2: Int? = null,
	val enstart_day7_time1: Int? = null, val enstart_day7_time2: Int? = null,
	val enstart_day11: Int? = null, val enstart_day12: Int? = null,
	val enstart_day21: Int? = null, val enstart_day22: Int? = null,
	val enstart_day31: Int? = null, val enstart_day32: Int? = null,
	val enstart_day41: Int? = null, val enstart_day42: Int? = null,
	val enstart_day51: Int? = null, val enstart_day52: Int? = null,
	val enstart_day61: Int? = null, val enstart_day62: Int? = null,
	val enstart_day71: Int? = null, val enstart_day72: Int? = null,
	val enstart_enable: Int? = null,

	// Голосовое оповещение
	val events_dial: Long? = null,

	// Параметры оборудования
	val keep_alive: Int? = null,

	// GSM телефоны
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

	// Датчики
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

	// Трансляции
	val trans_alarm_event: Int? = null,
	val trans_auto_gsm: Int? = null,
	val trans_auto_time: Int? = null,
	val trans_rouming: Int? = null,

	val utc_offset: Int? = null,

	val save_mode_time: Int? = null,
)
