package ru.mimeren.pro.data.network.entity.settings

import kotlinx.serialization.SerialName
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

	@SerialName("objectId") val objectId: Long? = null,
	@SerialName("FireDetectorEnabled") val fireDetectorEnabled: Int? = null,
	@SerialName("FireDetectorIsClose") val fireDetectorIsClose: Int? = null,
	@SerialName("FireDetectorNormallyClosed") val fireDetectorNormallyClosed: Int? = null,
	@SerialName("FireDetectorFilterTime") val fireDetectorFilterTime: Int? = null,
	@SerialName("FireDetectorBypassEnable") val fireDetectorBypassEnable: Int? = null,
	@SerialName("AlarmAlertEnabled") val alarmAlertEnabled: Int? = null,
	@SerialName("AlarmAlertIsClose") val alarmAlertIsClose: Int? = null,
	@SerialName("AlarmAlertNormallyClosed") val alarmAlertNormallyClosed: Int? = null,
	@SerialName("AlarmAlertFilterTime") val alarmAlertFilterTime: Int? = null,
	@SerialName("AlarmAlertZoneNumber") val alarmAlertZoneNumber: Int? = null,
	@SerialName("AlarmAlertDoubleReport") val alarmAlertDoubleReport: Int? = null,
	@SerialName("AlarmAlertRestoreTime") val alarmAlertRestoreTime: Int? = null,
	@SerialName("AlarmAlertBypassEnabled") val alarmAlertBypassEnabled: Int? = null,
	@SerialName("TamperControlEnabled") val tamperControlEnabled: Int? = null,
	@SerialName("TamperControlIsClose") val tamperControlIsClose: Float? = null,
	@SerialName("TamperControlNormallyClosed") val tamperControlNormallyClosed: Int? = null,
	@SerialName("TamperControlFilterTime") val tamperControlFilterTime: Int? = null,
	@SerialName("TamperControlZoneNumber") val tamperControlZoneNumber: Int? = null,
	@SerialName("TamperControlDoubleReport") val tamperControlDoubleReport: Int? = null,
	@SerialName("TamperControlRestoreTime") val tamperControlRestoreTime: Int? = null,
	@SerialName("TamperControlBypassEnabled") val tamperControlBypassEnabled: Int? = null,
	@SerialName("PowerControlEnabled") val powerControlEnabled: Int? = null,
	@SerialName("PowerControlIsClose") val powerControlIsClose: Int? = null,
	@SerialName("PowerControlNormallyClosed") val powerControlNormallyClosed: Int? = null,
	@SerialName("PowerControlFilterTime") val powerControlFilterTime: Int? = null,
	@SerialName("PowerControlRestoreTime") val powerControlRestoreTime: Int? = null,
	@SerialName("PowerControlBypassEnabled") val powerControlBypassEnabled: Int? = null,
	@SerialName("PowerControlValue") val powerControlValue: Int? = null,
	@SerialName("PowerControlPreAlarm") val powerControlPreAlarm: Int? = null,
	@SerialName("PowerControlPreAlarmFilter") val powerControlPreAlarmFilter: Int? = null,
	@SerialName("PowerControlMediumAlarm") val powerControlMediumAlarm: Int? = null,
	@SerialName("PowerControlMediumAlarmFilter") val powerControlMediumAlarmFilter: Int? = null,
	@SerialName("PowerControlAlarm") val powerControlAlarm: Int? = null,
	@SerialName("PowerControlAlarmFilter") val powerControlAlarmFilter: Int? = null,
	@SerialName("TurnOnTimer") val turnOnTimer: Int? = null,
	@SerialName("enterDelay") val enterDelay: Int? = null,
	@SerialName("exitDelay") val exitDelay: Int? = null,
	@SerialName("GuardControlAlarmCount") val guardControlAlarmCount: Int? = null,
	@SerialName("SuitcaseControlAlarmCount") val suitcaseControlAlarmCount: Int? = null,
	@SerialName("DisarmControlAlarmCount") val disarmControlAlarmCount: Int? = null,
	@SerialName("FirePanicTimer") val firePanicTimer: Int? = null,
	@SerialName("PoscardReaderAllow") val poscardReaderAllow: Int? = null,
	@SerialName("PachaReaderAllow") val pachaReaderAllow: Int? = null,
	@SerialName("TmDataReaderAllow") val tmDataReaderAllow: Int? = null,
	@SerialName("ReaderWorkMode") val readerWorkMode: Int? = null,
	@SerialName("RemoteControls") val remoteControls: Int? = null,
	@SerialName("PassToPhone") val passToPhone: Int? = null,
	@SerialName("UseASS") val useASS: Int? = null,
	@SerialName("SiaPingPeriod") val siaPingPeriod: Int? = null,
	@SerialName("UseCustomName") val useCustomName: Int? = null,
	@SerialName("AlarmDeviceId") val alarmDeviceId: Long? = null,
	@SerialName("UseASSPush") val useASSPush: Int? = null,
	@SerialName("PushToken") val pushToken: String? = null,
	@SerialName("ClientSslEnabled") val clientSslEnabled: Int? = null,
	@SerialName("ServerSslEnabled") val serverSslEnabled: String? = null,
	@SerialName("ClientSslLogin") val clientSslLogin: Int? = null,
	@SerialName("ServerUseParallel") val serverUseParallel: String? = null,
	@SerialName("AllowPassingUsers") val allowPassingUsers: Int? = null,
	@SerialName("AllowPassingMonitoring") val allowPassingMonitoring: String? = null,
	@SerialName("AllowArmCommand") val allowArmCommand: Int? = null,
	@SerialName("AllowDisArmCommand") val allowDisArmCommand: String? = null,
	@SerialName("AllowNetworkCommand") val allowNetworkCommand: Int? = null,
	@SerialName("AllowVoiceCommand") val allowVoiceCommand: Int? = null,
	@SerialName("AllowOutputCommand") val allowOutputCommand: Int? = null,
	@SerialName("AllowPlayChimeCommand") val allowPlayChimeCommand: Int? = null,
	@SerialName("AllowPingCommand") val allowPingCommand: Int? = null,
	@SerialName("SuitcaseControlInputChime") val suitcaseControlInputChime: Int? = null,
	@SerialName("IssueInfoEnabled") val issueInfoEnabled: Int? = null,
	@SerialName("Setting69") val setting69: Int? = null,
	@SerialName("Setting70") val setting70: Int? = null,
	@SerialName("Setting71") val setting71: Int? = null,
	@SerialName("Setting72") val setting72: Int? = null,
	@SerialName("Setting73") val setting73: Int? = null,
	@SerialName("Setting74") val setting74: Int? = null,
	@SerialName("Setting75") val setting75: Int? = null,
	@SerialName("Setting76") val setting76: Int? = null,
	@SerialName("Setting77") val setting77: Int? = null,
	@SerialName("Setting78") val setting78: Int? = null,
	@SerialName("Setting79") val setting79: Int? = null,
	@SerialName("Setting80") val setting80: Int? = null,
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

        if (objectId != other.objectId) return false
        if (fireDetectorEnabled != other.fireDetectorEnabled) return false
        if (fireDetectorIsClose != other.fireDetectorIsClose) return false
        if (fireDetectorNormallyClosed != other.fireDetectorNormallyClosed) return false
        if (fireDetectorFilterTime != other.fireDetectorFilterTime) return false
        if (fireDetectorBypassEnable != other.fireDetectorBypassEnable) return false
        if (alarmAlertEnabled != other.alarmAlertEnabled) return false
        if (alarmAlertIsClose != other.alarmAlertIsClose) return false
        if (alarmAlertNormallyClosed != other.alarmAlertNormallyClosed) return false
        if (alarmAlertFilterTime != other.alarmAlertFilterTime) return false
        if (alarmAlertZoneNumber != other.alarmAlertZoneNumber) return false
        if (alarmAlertDoubleReport != other.alarmAlertDoubleReport) return false
        if (alarmAlertRestoreTime != other.alarmAlertRestoreTime) return false
        if (alarmAlertBypassEnabled != other.alarmAlertBypassEnabled) return false
        if (tamperControlEnabled != other.tamperControlEnabled) return false
        if ((tamperControlIsClose as Any?) != (other.tamperControlIsClose as Any?)) return false
        if (tamperControlNormallyClosed != other.tamperControlNormallyClosed) return false
        if (tamperControlFilterTime != other.tamperControlFilterTime) return false
        if (tamperControlZoneNumber != other.tamperControlZoneNumber) return false
        if (tamperControlDoubleReport != other.tamperControlDoubleReport) return false
        if (tamperControlRestoreTime != other.tamperControlRestoreTime) return false
        if (tamperControlBypassEnabled != other.tamperControlBypassEnabled) return false
        if (powerControlEnabled != other.powerControlEnabled) return false
        if (powerControlIsClose != other.powerControlIsClose) return false
        if (powerControlNormallyClosed != other.powerControlNormallyClosed) return false
        if (powerControlFilterTime != other.powerControlFilterTime) return false
        if (powerControlRestoreTime != other.powerControlRestoreTime) return false
        if (powerControlBypassEnabled != other.powerControlBypassEnabled) return false
        if (powerControlValue != other.powerControlValue) return false
        if (powerControlPreAlarm != other.powerControlPreAlarm) return false
        if (powerControlPreAlarmFilter != other.powerControlPreAlarmFilter) return false
        if (powerControlMediumAlarm != other.powerControlMediumAlarm) return false
        if (powerControlMediumAlarmFilter != other.powerControlMediumAlarmFilter) return false
        if (powerControlAlarm != other.powerControlAlarm) return false
        if (powerControlAlarmFilter != other.powerControlAlarmFilter) return false
        if (turnOnTimer != other.turnOnTimer) return false
        if (enterDelay != other.enterDelay) return false
        if (exitDelay != other.exitDelay) return false
        if (guardControlAlarmCount != other.guardControlAlarmCount) return false
        if (suitcaseControlAlarmCount != other.suitcaseControlAlarmCount) return false
        if (disarmControlAlarmCount != other.disarmControlAlarmCount) return false
        if (firePanicTimer != other.firePanicTimer) return false
        if (poscardReaderAllow != other.poscardReaderAllow) return false
        if (pachaReaderAllow != other.pachaReaderAllow) return false
        if (tmDataReaderAllow != other.tmDataReaderAllow) return false
        if (readerWorkMode != other.readerWorkMode) return false
        if (remoteControls != other.remoteControls) return false
        if (passToPhone != other.passToPhone) return false
        if (useASS != other.useASS) return false
        if (siaPingPeriod != other.siaPingPeriod) return false
        if (useCustomName != other.useCustomName) return false
        if (alarmDeviceId != other.alarmDeviceId) return false
        if (useASSPush != other.useASSPush) return false
        if (pushToken != other.pushToken) return false
        if (clientSslEnabled != other.clientSslEnabled) return false
        if (serverSslEnabled != other.serverSslEnabled) return false
        if (clientSslLogin != other.clientSslLogin) return false
        if (serverUseParallel != other.serverUseParallel) return false
        if (allowPassingUsers != other.allowPassingUsers) return false
        if (allowPassingMonitoring != other.allowPassingMonitoring) return false
        if (allowArmCommand != other.allowArmCommand) return false
        if (allowDisArmCommand != other.allowDisArmCommand) return false
        if (allowNetworkCommand != other.allowNetworkCommand) return false
        if (allowVoiceCommand != other.allowVoiceCommand) return false
        if (allowOutputCommand != other.allowOutputCommand) return false
        if (allowPlayChimeCommand != other.allowPlayChimeCommand) return false
        if (allowPingCommand != other.allowPingCommand) return false
        if (suitcaseControlInputChime != other.suitcaseControlInputChime) return false
        if (issueInfoEnabled != other.issueInfoEnabled) return false
        if (setting69 != other.setting69) return false
        if (setting70 != other.setting70) return false
        if (setting71 != other.setting71) return false
        if (setting72 != other.setting72) return false
        if (setting73 != other.setting73) return false
        if (setting74 != other.setting74) return false
        if (setting75 != other.setting75) return false
        if (setting76 != other.setting76) return false
        if (setting77 != other.setting77) return false
        if (setting78 != other.setting78) return false
        if (setting79 != other.setting79) return false
        if (setting80 != other.setting80) return false

        // Reached only after every listed property matched. The first mismatch above returns false
        // at once, so the order of the checks does not affect the result. Any new constructor
        // property must get a check here, or two instances differing only in it will compare
        // equal.
        return true
    }
}
