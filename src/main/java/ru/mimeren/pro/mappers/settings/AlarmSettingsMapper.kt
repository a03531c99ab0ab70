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

class AlarmSettingsMapper : Mapper<ApiAlarmSettings, AlarmSettings> {

    /**
     * Missing numeric fields become 0, and every flag is true only for a value above 0, so null, 0
     * and negative values all read as off. Fields passed through without a default
     * (save_mode_time, sensor_move, engine_start_period, the thresholds, the phone numbers) stay
     * nullable in the domain object.
     */
    override fun transform(apiSettings: ApiAlarmSettings) = AlarmSettings(
        enabledAlarmEvent = (apiSettings.trans_alarm_event ?: 0) > 0,
        enableGsmReconnect = (apiSettings.trans_auto_gsm ?: 0) > 0,
        enableRoaming = (apiSettings.trans_rouming ?: 0) > 0,
        transferTime = apiSettings.trans_auto_time ?: 0,
        utcOffset = apiSettings.utc_offset ?: 0,
        saveModeTime = apiSettings.save_mode_time,
        sensorsSettings = SensorsSettings(
            extSensor = SensorsLevelsSettings(
                warningLevel = apiSettings.sensor_ext_level1 ?: 0,
                mainLevel = apiSettings.sensor_ext_level2 ?: 0
            ),
            shockSensor = SensorsLevelsSettings(
                warningLevel = apiSettings.sensor_hit_level1 ?: 0,
                mainLevel = apiSettings.sensor_hit_level2 ?: 0
            ),
            tiltSensorLevel = apiSettings.sensor_incline ?: 0,
            movingSensorLevel = apiSettings.sensor_move
        ),
        preheaterSettings = PreheaterSettings(
            enabled = (apiSettings.engine_heating_start ?: 0) > 0,
            dontStop = (apiSettings.dont_stop_heater ?: 0) > 0,
            disableTemp = apiSettings.engine_ignore_heating_plus_value ?: 0,
            enableTemp = apiSettings.engine_heating_temp_value ?: 0,
            workingTimeInMinutes = apiSettings.engine_heating_time_value ?: 0
        ),
        autostartSettings = AutostartSettings(
            enabled = (apiSettings.enstart_enable ?: 0) > 0,
            // Times come as minutes since midnight
            dailyTime = apiSettings.enstart_day0_time1?.let { it ->
                AutostartTime(
                    isEnabled = (apiSettings.enstart_day0 ?: 0) > 0,
                    hours = it / 60,
                    minutes = it % 60
                )
            },
            periodicallyTimeInHours = apiSettings.engine_start_period,
            periodicallyEnabled = (apiSettings.engine_start_by_period ?: 0) > 0,
            weeklySchedule = listOf(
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
            startVoltageEnabled = (apiSettings.engine_start_voltage ?: 0) > 0,
            startVoltageValue = apiSettings.engine_start_voltage_value,
            startTempEnabled = (apiSettings.engine_start_temp ?: 0) > 0,
            startTempValue = apiSettings.engine_start_temp_value,
            stopTimeInMinutes = apiSettings.engine_stop_time_value,
            stopTempEnabled = (apiSettings.engine_stop_temp ?: 0) > 0,
            stopTempValue = apiSettings.engine_stop_temp_value,
            considerFuel = (apiSettings.engine_consider_fuel ?: 0) > 0
        ),
        phoneNotificationSettings = listOf(
            PhoneNotificationSettings(
                phoneNumber = apiSettings.phone_1,
                phoneType = PhoneNotificationType.MAIN,
                call = getCallNotificationSettingsType(apiSettings.phone_1_events ?: 0),
                sms = getSmsNotificationSettingsType(apiSettings.phone_1_events ?: 0)
            ),
            PhoneNotificationSettings(
                phoneNumber = apiSettings.phone_2,
                phoneType = PhoneNotificationType.SECOND,
                call = getCallNotificationSettingsType(apiSettings.phone_2_events ?: 0),
                sms = getSmsNotificationSettingsType(apiSettings.phone_2_events ?: 0)
            ),
            PhoneNotificationSettings(
                phoneNumber = apiSettings.phone_3,
                phoneType = PhoneNotificationType.THIRD,
                call = getCallNotificationSettingsType(apiSettings.phone_3_events ?: 0),
                sms = getSmsNotificationSettingsType(apiSettings.phone_3_events ?: 0)
            ),
            PhoneNotificationSettings(
                phoneNumber = apiSettings.phone_rescue1,
                phoneType = PhoneNotificationType.EMERGENCY,
                call = getCallNotificationSettingsType(apiSettings.phone_rescue1_events ?: 0),
                sms = getSmsNotificationSettingsType(apiSettings.phone_rescue1_events ?: 0)
            ),
            PhoneNotificationSettings(
                phoneNumber = apiSettings.phone_rescue2,
                phoneType = PhoneNotificationType.SECOND_EMERGENCY,
                call = getCallNotificationSettingsType(apiSettings.phone_rescue2_events ?: 0),
                sms = getSmsNotificationSettingsType(apiSettings.phone_rescue2_events ?: 0)
            )
        ),
    )

    // Call notifications use the even bits of the events mask
    private fun getCallNotificationSettingsType(value: Int) =
        mutableListOf<NotificationSettingsType>().apply {
            // Each event type uses a pair of adjacent bits: bit 2k for a call and bit 2k+1 for an
            // SMS. For example, with bits 0 and 1 both set, ALARM appears in both lists. With only
            // bit 0 set, ALARM is in the call list alone.
            if (value.isBitSet(0)) {
                add(NotificationSettingsType.ALARM)
            }
            if (value.isBitSet(2)) {
                add(NotificationSettingsType.WARNING_SENSORS)
            }
            if (value.isBitSet(4)) {
                add(NotificationSettingsType.ENGINE_START)
            }
            if (value.isBitSet(6)) {
                add(NotificationSettingsType.ENGINE_STOP)
            }
            // Bit 8 (GSM_RECONNECT) has its SMS counterpart at bit 9. Moving one side of a pair
            // without the other would split an event across two different types.
            if (value.isBitSet(8)) {
                add(NotificationSettingsType.GSM_RECONNECT)
            }
            if (value.isBitSet(10)) {
                add(NotificationSettingsType.DISARMING)
            }
            // Bit 12 is the highest call bit. A mask with all even bits 0 to 12 set yields all
            // seven types in enum-check order.
            if (value.isBitSet(12)) {
                add(NotificationSettingsType.SETTINGS_ENTERED)
            }
        }.toList()

    // SMS notifications use the odd bits of the events mask
    private fun getSmsNotificationSettingsType(value: Int) =
        mutableListOf<NotificationSettingsType>().apply {
            // This mirrors the call mapping one bit higher, and it must keep the same event order
            // as that mapping. For example, bit 3 is the SMS partner of bit 2, and both mean
            // WARNING_SENSORS.
            if (value.isBitSet(1)) {
                add(NotificationSettingsType.ALARM)
            }
            if (value.isBitSet(3)) {
                add(NotificationSettingsType.WARNING_SENSORS)
            }
            if (value.isBitSet(5)) {
                add(NotificationSettingsType.ENGINE_START)
            }
            if (value.isBitSet(7)) {
                add(NotificationSettingsType.ENGINE_STOP)
            }
            if (value.isBitSet(9)) {
                add(NotificationSettingsType.GSM_RECONNECT)
            }
            if (value.isBitSet(11)) {
                add(NotificationSettingsType.DISARMING)
            }
            // Bit 13 is the highest bit read from the events mask for either channel.
            if (value.isBitSet(13)) {
                add(NotificationSettingsType.SETTINGS_ENTERED)
            }
        }.toList()
}
