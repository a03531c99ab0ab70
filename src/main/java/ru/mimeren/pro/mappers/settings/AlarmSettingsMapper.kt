/*
 * Converts the network settings record of an alarm unit into the domain AlarmSettings tree in one
 * pass. transform reads each nullable API field, turns flag fields into Booleans by testing for a
 * value above zero, splits minute counts into hours and minutes, and decodes each phone's event
 * mask into separate call and SMS notification lists through the two bit-reading helpers. The
 * private top-level builder functions at the end take the mapper's own argument names and rename
 * them to the domain constructors' parameters, so the calls in transform resolve to these builders
 * through their named arguments. The mapper keeps no fields, so one instance can convert any
 * number of records.
 */
package ru.mimeren.pro.mappers.settings

import ru.melritra.common.core.utils.isBitSet
import ru.melritra.common.data.mappers.Mapper
import ru.mimeren.pro.data.network.entity.settings.ApiAlarmSettings
import ru.mimeren.pro.domain.entity.settings.AlarmSettings
import ru.mimeren.pro.domain.entity.settings.AutostartDay
import ru.mimeren.pro.domain.entity.settings.AutostartSettings
import ru.mimeren.pro.domain.entity.settings.AutostartTime
import ru.mimeren.pro.domain.entity.settings.DayOfWeek
import ru.mimeren.pro.domain.entity.settings.NotificationSettingsType
import ru.mimeren.pro.domain.entity.settings.PhoneNotificationSettings
import ru.mimeren.pro.domain.entity.settings.PhoneNotificationType
import ru.mimeren.pro.domain.entity.settings.PreheaterSettings
import ru.mimeren.pro.domain.entity.settings.SensorsLevelsSettings
import ru.mimeren.pro.domain.entity.settings.SensorsSettings

/**
 * Implements the shared Mapper contract from the API entity to the domain entity; it holds no
 * state, and every conversion goes through transform.
 */
class AlarmSettingsMapper : Mapper<ApiAlarmSettings, AlarmSettings> {

    /**
     * Flags such as trans_alarm_event are true only for values above zero, so null, 0 and
     * negatives all give false; counts such as utc_offset fall back to 0, while save_mode_time,
     * sensor_move, the thresholds and the phone numbers pass through and may stay null. The weekly
     * schedule always holds seven days, Monday to Sunday, each with two slots: slot k of day N
     * takes its flag from enstart_dayNk and its time from enstart_dayN_timek, a null time reading
     * as 00:00; 450 gives 7 h 30 min. The one-time start is null whenever enstart_day0_time1 is
     * null.
     */
    override fun transform(apiSettings: ApiAlarmSettings) = AlarmSettings(
        transAlarmEvent = (apiSettings.trans_alarm_event ?: 0) > 0,
        transAutoGsm = (apiSettings.trans_auto_gsm ?: 0) > 0,
        transRouming = (apiSettings.trans_rouming ?: 0) > 0,
        transAutoTime = apiSettings.trans_auto_time ?: 0,
        utcOffset = apiSettings.utc_offset ?: 0,
        saveModeTime = apiSettings.save_mode_time,
        sensorsSettings = SensorsSettings(
            sensorsRegulationsSettings = SensorsLevelsSettings(
                sensorExtLevel1 = apiSettings.sensor_ext_level1 ?: 0,
                sensorExtLevel2 = apiSettings.sensor_ext_level2 ?: 0
            ),
            shockSensorsRegulationsSettings = SensorsLevelsSettings(
                sensorExtLevel1 = apiSettings.sensor_hit_level1 ?: 0,
                sensorExtLevel2 = apiSettings.sensor_hit_level2 ?: 0
            ),
            sensorIncline = apiSettings.sensor_incline ?: 0,
            sensorMove = apiSettings.sensor_move
        ),
        preheaterSettings = PreheaterSettings(
            preheaterStartEnabled = (apiSettings.engine_heating_start ?: 0) > 0,
            preheaterAlwaysKeepRemote = (apiSettings.dont_stop_heater ?: 0) > 0,
            preheaterIgnoreHeatingTime = apiSettings.engine_ignore_heating_plus_value ?: 0,
            preheaterIgnoreHeatingTemp = apiSettings.engine_heating_temp_value ?: 0,
            preheaterIgnoreHeatingService = apiSettings.engine_heating_time_value ?: 0
        ),
        autostartSettings = AutostartSettings(
            autostartEnabled = (apiSettings.enstart_enable ?: 0) > 0,
            // Times come as minutes since midnight
            autostartOnceActs = apiSettings.enstart_day0_time1?.let { it ->
                AutostartTime(
                    isEnabled = (apiSettings.enstart_day0 ?: 0) > 0,
                    hours = it / 60,
                    minutes = it % 60
                )
            },
            autostartTime = apiSettings.engine_start_period,
            autostartDaily = (apiSettings.engine_start_by_period ?: 0) > 0,
            autostartCertainTime = listOf(
                AutostartDay(
                    autostartTimes = listOf(
                        AutostartTime(
                            isEnabled = (apiSettings.enstart_day11 ?: 0) > 0,
                            hours = (apiSettings.enstart_day1_time1 ?: 0) / 60,
                            minutes = (apiSettings.enstart_day1_time1 ?: 0) % 60
                        ),
                        AutostartTime(
                            isEnabled = (apiSettings.enstart_day12 ?: 0) > 0,
                            hours = (apiSettings.enstart_day1_time2 ?: 0) / 60,
                            minutes = (apiSettings.enstart_day1_time2 ?: 0) % 60
                        )
                    ),
                    dayOfWeek = DayOfWeek.MONDAY
                ),
                AutostartDay(
                    autostartTimes = listOf(
                        AutostartTime(
                            isEnabled = (apiSettings.enstart_day21 ?: 0) > 0,
                            hours = (apiSettings.enstart_day2_time1 ?: 0) / 60,
                            minutes = (apiSettings.enstart_day2_time1 ?: 0) % 60
                        ),
                        AutostartTime(
                            isEnabled = (apiSettings.enstart_day22 ?: 0) > 0,
                            hours = (apiSettings.enstart_day2_time2 ?: 0) / 60,
                            minutes = (apiSettings.enstart_day2_time2 ?: 0) % 60
                        )
                    ),
                    dayOfWeek = DayOfWeek.TUESDAY
                ),
                AutostartDay(
                    autostartTimes = listOf(
                        AutostartTime(
                            isEnabled = (apiSettings.enstart_day31 ?: 0) > 0,
                            hours = (apiSettings.enstart_day3_time1 ?: 0) / 60,
                            minutes = (apiSettings.enstart_day3_time1 ?: 0) % 60
                        ),
                        AutostartTime(
                            isEnabled = (apiSettings.enstart_day32 ?: 0) > 0,
                            hours = (apiSettings.enstart_day3_time2 ?: 0) / 60,
                            minutes = (apiSettings.enstart_day3_time2 ?: 0) % 60
                        )
                    ),
                    dayOfWeek = DayOfWeek.WEDNESDAY
                ),
                AutostartDay(
                    autostartTimes = listOf(
                        AutostartTime(
                            isEnabled = (apiSettings.enstart_day41 ?: 0) > 0,
                            hours = (apiSettings.enstart_day4_time1 ?: 0) / 60,
                            minutes = (apiSettings.enstart_day4_time1 ?: 0) % 60
                        ),
                        AutostartTime(
                            isEnabled = (apiSettings.enstart_day42 ?: 0) > 0,
                            hours = (apiSettings.enstart_day4_time2 ?: 0) / 60,
                            minutes = (apiSettings.enstart_day4_time2 ?: 0) % 60
                        )
                    ),
                    dayOfWeek = DayOfWeek.THURSDAY
                ),
                AutostartDay(
                    autostartTimes = listOf(
                        AutostartTime(
                            isEnabled = (apiSettings.enstart_day51 ?: 0) > 0,
                            hours = (apiSettings.enstart_day5_time1 ?: 0) / 60,
                            minutes = (apiSettings.enstart_day5_time1 ?: 0) % 60
                        ),
                        AutostartTime(
                            isEnabled = (apiSettings.enstart_day52 ?: 0) > 0,
                            hours = (apiSettings.enstart_day5_time2 ?: 0) / 60,
                            minutes = (apiSettings.enstart_day5_time2 ?: 0) % 60
                        )
                    ),
                    dayOfWeek = DayOfWeek.FRIDAY
                ),
                AutostartDay(
                    autostartTimes = listOf(
                        AutostartTime(
                            isEnabled = (apiSettings.enstart_day61 ?: 0) > 0,
                            hours = (apiSettings.enstart_day6_time1 ?: 0) / 60,
                            minutes = (apiSettings.enstart_day6_time1 ?: 0) % 60
                        ),
                        AutostartTime(
                            isEnabled = (apiSettings.enstart_day62 ?: 0) > 0,
                            hours = (apiSettings.enstart_day6_time2 ?: 0) / 60,
                            minutes = (apiSettings.enstart_day6_time2 ?: 0) % 60
                        )
                    ),
                    dayOfWeek = DayOfWeek.SATURDAY
                ),
                AutostartDay(
                    autostartTimes = listOf(
                        AutostartTime(
                            isEnabled = (apiSettings.enstart_day71 ?: 0) > 0,
                            hours = (apiSettings.enstart_day7_time1 ?: 0) / 60,
                            minutes = (apiSettings.enstart_day7_time1 ?: 0) % 60
                        ),
                        AutostartTime(
                            isEnabled = (apiSettings.enstart_day72 ?: 0) > 0,
                            hours = (apiSettings.enstart_day7_time2 ?: 0) / 60,
                            minutes = (apiSettings.enstart_day7_time2 ?: 0) % 60
                        )
                    ),
                    dayOfWeek = DayOfWeek.SUNDAY
                )
            ),
            autostartStartUpVoltage = (apiSettings.engine_start_voltage ?: 0) > 0,
            autostartStartUpVoltageThreshold = apiSettings.engine_start_voltage_value,
            minEngineStartTemperature = (apiSettings.engine_start_temp ?: 0) > 0,
            minEngineStartTemperatureThreshold = apiSettings.engine_start_temp_value,
            engineOperatingTime = apiSettings.engine_stop_time_value,
            engineWorkByTemperature = (apiSettings.engine_stop_temp ?: 0) > 0,
            engineWorkByTemperatureThreshold = apiSettings.engine_stop_temp_value,
            considerFuelLevel = (apiSettings.engine_consider_fuel ?: 0) > 0
        ),
        phonesSettings = listOf(
            PhoneNotificationSettings(
                phone = apiSettings.phone_1,
                type = PhoneNotificationType.MAIN,
                toCallNotifications = getCallNotificationSettingsType(apiSettings.phone_1_events ?: 0),
                toSmsNotifications = getSmsNotificationSettingsType(apiSettings.phone_1_events ?: 0)
            ),
            PhoneNotificationSettings(
                phone = apiSettings.phone_2,
                type = PhoneNotificationType.SECOND,
                toCallNotifications = getCallNotificationSettingsType(apiSettings.phone_2_events ?: 0),
                toSmsNotifications = getSmsNotificationSettingsType(apiSettings.phone_2_events ?: 0)
            ),
            PhoneNotificationSettings(
                phone = apiSettings.phone_3,
                type = PhoneNotificationType.THIRD,
                toCallNotifications = getCallNotificationSettingsType(apiSettings.phone_3_events ?: 0),
                toSmsNotifications = getSmsNotificationSettingsType(apiSettings.phone_3_events ?: 0)
            ),
            PhoneNotificationSettings(
                phone = apiSettings.phone_rescue1,
                type = PhoneNotificationType.EMERGENCY,
                toCallNotifications = getCallNotificationSettingsType(apiSettings.phone_rescue1_events ?: 0),
                toSmsNotifications = getSmsNotificationSettingsType(apiSettings.phone_rescue1_events ?: 0)
            ),
            PhoneNotificationSettings(
                phone = apiSettings.phone_rescue2,
                type = PhoneNotificationType.SECOND_EMERGENCY,
                toCallNotifications = getCallNotificationSettingsType(apiSettings.phone_rescue2_events ?: 0),
                toSmsNotifications = getSmsNotificationSettingsType(apiSettings.phone_rescue2_events ?: 0)
            )
        ),
    )

    // Call notifications use the even bits of the events mask
    private fun getCallNotificationSettingsType(value: Int) =
        mutableListOf<NotificationSettingsType>().apply {
            // Each of the five phone entries passes the same events mask to this helper and to the
            // SMS one, a null mask read as 0 so both lists come out empty. Bits are tested in
            // rising order, so the types always appear in the same order whatever the mask; mask
            // 5, bits 0 and 2, gives ALARM then WARNING_SENSORS for calls and an empty SMS list.
            if (value.isBitSet(bit = 0)) {
                add(NotificationSettingsType.ALARM)
            }
            if (value.isBitSet(bit = 2)) {
                add(NotificationSettingsType.WARNING_SENSORS)
            }
            // Bits 4 and 5 both carry ENGINE_START; mask 48 sets both, adding it to the call list
            // here and to the SMS list in the other helper.
            if (value.isBitSet(bit = 4)) {
                add(NotificationSettingsType.ENGINE_START)
            }
            if (value.isBitSet(bit = 6)) {
                add(NotificationSettingsType.ENGINE_STOP)
            }
            // Bits 8 and 9 both stand for GSM_RECONNECT, one for calls here and one for SMS in the
            // other helper, so mask 768 turns it on for both channels of that phone.
            if (value.isBitSet(bit = 8)) {
                add(NotificationSettingsType.GSM_RECONNECT)
            }
            // DISARMING uses bit 10 for calls and bit 11 for SMS; mask 1024 gives a call on
            // disarming but no SMS.
            if (value.isBitSet(bit = 10)) {
                add(NotificationSettingsType.DISARMING)
            }
            // Bit 12 is the highest bit read for calls; bits above 13 are read by neither helper,
            // so they never add a type.
            if (value.isBitSet(bit = 12)) {
                add(NotificationSettingsType.SETTINGS_ENTERED)
            }
        }.toList()

    // SMS notifications use the odd bits of the events mask
    private fun getSmsNotificationSettingsType(value: Int) =
        mutableListOf<NotificationSettingsType>().apply {
            // Bit 1 pairs with bit 0 of the call helper; mask 3 puts ALARM in both the call and
            // the SMS list of that phone.
            if (value.isBitSet(bit = 1)) {
                add(NotificationSettingsType.ALARM)
            }
            if (value.isBitSet(bit = 3)) {
                add(NotificationSettingsType.WARNING_SENSORS)
            }
            if (value.isBitSet(bit = 5)) {
                add(NotificationSettingsType.ENGINE_START)
            }
            if (value.isBitSet(bit = 7)) {
                add(NotificationSettingsType.ENGINE_STOP)
            }
            if (value.isBitSet(bit = 9)) {
                add(NotificationSettingsType.GSM_RECONNECT)
            }
            if (value.isBitSet(bit = 11)) {
                add(NotificationSettingsType.DISARMING)
            }
            if (value.isBitSet(bit = 13)) {
                // Bit 13 is the highest bit either helper reads, so the part of a mask that
                // matters fits in 14 bits, up to 16383; toList then returns a read-only copy of
                // the list built here.
                add(NotificationSettingsType.SETTINGS_ENTERED)
            }
        }.toList()
}

/*
 * The argument names that this mapper passes, matched to the entities' own parameters: each
 * function hands its arguments on to the entity's constructor under the entity's names.
 */
private fun AlarmSettings(
    transAlarmEvent: Boolean? = null,
    transAutoGsm: Boolean? = null,
    transAutoTime: Int? = null,
    transRouming: Boolean? = null,
    utcOffset: Int? = null,
    saveModeTime: Int? = null,
    sensorsSettings: SensorsSettings? = null,
    preheaterSettings: PreheaterSettings? = null,
    autostartSettings: AutostartSettings? = null,
    phonesSettings: List<PhoneNotificationSettings>? = null
) = AlarmSettings(
    enabledAlarmEvent = transAlarmEvent,
    enableGsmReconnect = transAutoGsm,
    transferTime = transAutoTime,
    enableRoaming = transRouming,
    utcOffset = utcOffset,
    saveModeTime = saveModeTime,
    sensorsSettings = sensorsSettings,
    preheaterSettings = preheaterSettings,
    autostartSettings = autostartSettings,
    phoneNotificationSettings = phonesSettings
)

/**
 * Routes the external-sensor levels to extSensor and the shock-sensor levels, built from the
 * sensor_hit fields, to shockSensor; sensorMove becomes movingSensorLevel and sensorIncline
 * becomes tiltSensorLevel. transform always supplies both level objects and a non-null incline,
 * and only sensorMove may arrive null.
 */
private fun SensorsSettings(
    sensorsRegulationsSettings: SensorsLevelsSettings? = null,
    shockSensorsRegulationsSettings: SensorsLevelsSettings? = null,
    sensorMove: Int? = null,
    sensorIncline: Int? = null
) = SensorsSettings(
    extSensor = sensorsRegulationsSettings,
    shockSensor = shockSensorsRegulationsSettings,
    movingSensorLevel = sensorMove,
    tiltSensorLevel = sensorIncline
)

/**
 * Its two parameters have no defaults, so both must be given; level1 becomes the warning level and
 * level2 the main level, in the same order for the external and the shock sensors. transform
 * substitutes 0 for a missing level, so neither is null here.
 */
private fun SensorsLevelsSettings(
    sensorExtLevel1: Int,
    sensorExtLevel2: Int
) = SensorsLevelsSettings(
    warningLevel = sensorExtLevel1,
    mainLevel = sensorExtLevel2
)

/**
 * Traced through transform, engine_heating_temp_value lands in enableTemp,
 * engine_ignore_heating_plus_value in disableTemp and engine_heating_time_value in
 * workingTimeInMinutes, each 0 when missing; engine_heating_start and dont_stop_heater become
 * enabled and dontStop. Arguments are matched by name, so the different parameter order used in
 * transform has no effect.
 */
private fun PreheaterSettings(
    preheaterStartEnabled: Boolean? = null,
    preheaterAlwaysKeepRemote: Boolean? = null,
    preheaterIgnoreHeatingTemp: Int? = null,
    preheaterIgnoreHeatingTime: Int? = null,
    preheaterIgnoreHeatingService: Int? = null
) = PreheaterSettings(
    enabled = preheaterStartEnabled,
    dontStop = preheaterAlwaysKeepRemote,
    enableTemp = preheaterIgnoreHeatingTemp,
    disableTemp = preheaterIgnoreHeatingTime,
    workingTimeInMinutes = preheaterIgnoreHeatingService
)

/**
 * autostartOnceActs becomes dailyTime and autostartTime becomes periodicallyTimeInHours, while
 * autostartDaily, taken from engine_start_by_period, becomes periodicallyEnabled; the seven-day
 * list goes to weeklySchedule. The voltage threshold is the only Float parameter. The start and
 * stop thresholds, the stop time and the periodic time get no fallback in transform, so they can
 * reach the entity as null regardless of whether their matching Boolean flags are true or false.
 */
private fun AutostartSettings(
    autostartEnabled: Boolean? = null,
    autostartOnceActs: AutostartTime? = null,
    autostartTime: Int? = null,
    autostartDaily: Boolean? = null,
    autostartCertainTime: List<AutostartDay>? = null,
    autostartStartUpVoltage: Boolean? = null,
    autostartStartUpVoltageThreshold: Float? = null,
    minEngineStartTemperature: Boolean? = null,
    minEngineStartTemperatureThreshold: Int? = null,
    engineOperatingTime: Int? = null,
    engineWorkByTemperature: Boolean? = null,
    engineWorkByTemperatureThreshold: Int? = null,
    considerFuelLevel: Boolean? = null
) = AutostartSettings(
    enabled = autostartEnabled,
    dailyTime = autostartOnceActs,
    periodicallyTimeInHours = autostartTime,
    periodicallyEnabled = autostartDaily,
    weeklySchedule = autostartCertainTime,
    startVoltageEnabled = autostartStartUpVoltage,
    startVoltageValue = autostartStartUpVoltageThreshold,
    startTempEnabled = minEngineStartTemperature,
    startTempValue = minEngineStartTemperatureThreshold,
    stopTimeInMinutes = engineOperatingTime,
    stopTempEnabled = engineWorkByTemperature,
    stopTempValue = engineWorkByTemperatureThreshold,
    considerFuel = considerFuelLevel
)

/**
 * type is the one parameter without a default, so each entry must name its PhoneNotificationType;
 * phone becomes phoneNumber and the two lists become call and sms. From transform both lists are
 * always non-null, possibly empty, while the number itself may be null.
 */
private fun PhoneNotificationSettings(
    phone: String? = null,
    type: PhoneNotificationType,
    toCallNotifications: List<NotificationSettingsType>? = null,
    toSmsNotifications: List<NotificationSettingsType>? = null
) = PhoneNotificationSettings(
    phoneNumber = phone,
    phoneType = type,
    call = toCallNotifications,
    sms = toSmsNotifications
)
