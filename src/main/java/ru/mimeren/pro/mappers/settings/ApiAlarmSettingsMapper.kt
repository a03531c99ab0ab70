/*
 * Converts the domain AlarmSettings into the flat network ApiAlarmSettings record, in one
 * direction only. transform first picks the nested groups it needs: each weekday's schedule and
 * each phone entry, matched by enum value. It then turns every flag into 1 or 0 and every clock
 * time into minutes since midnight, and folds each phone's call and SMS notification lists into
 * one Int through getNotificationSettingsValue. Last, it passes everything to the private
 * top-level ApiAlarmSettings function, which renames the values to the entity's wire field names.
 * A missing input at any level yields null, never a default number, and no state is kept between
 * calls.
 */
package ru.mimeren.pro.mappers.settings

import ru.melritra.common.data.mappers.Mapper
import ru.melritra.common.utils.setOrRemoveBit
import ru.mimeren.pro.data.network.entity.settings.ApiAlarmSettings
import ru.mimeren.pro.domain.entity.settings.AlarmSettings
import ru.mimeren.pro.domain.entity.settings.AutostartDay
import ru.mimeren.pro.domain.entity.settings.AutostartTime
import ru.mimeren.pro.domain.entity.settings.DayOfWeek
import ru.mimeren.pro.domain.entity.settings.NotificationSettingsType
import ru.mimeren.pro.domain.entity.settings.PhoneNotificationSettings
import ru.mimeren.pro.domain.entity.settings.PhoneNotificationType

/**
 * The class keeps no fields, so each transform result depends only on its argument and one
 * instance can be reused freely.
 */
class ApiAlarmSettingsMapper : Mapper<AlarmSettings, ApiAlarmSettings> {

    /**
     * Works in three stages: look up sub-objects, derive each wire value, then pass everything by
     * name. Null flows through at every step, so a missing group leaves its fields null rather
     * than 0. For example, a null autostartSettings makes all seven day lookups null, and with
     * them every ignition flag, ignition time, daily and periodic field and start/stop condition.
     */
    override fun transform(settings: AlarmSettings): ApiAlarmSettings {
        // firstOrNull takes the first MONDAY entry only, so a second MONDAY entry in
        // weeklySchedule is ignored; if there is none, monday is null and all four Monday fields
        // come out null.
        val monday: AutostartDay? =
            settings.autostartSettings?.weeklySchedule?.firstOrNull { it.day == DayOfWeek.MONDAY }
        val tuesday: AutostartDay? =
            settings.autostartSettings?.weeklySchedule?.firstOrNull { it.day == DayOfWeek.TUESDAY }
        val wednesday: AutostartDay? =
            settings.autostartSettings?.weeklySchedule?.firstOrNull { it.day == DayOfWeek.WEDNESDAY }
        val thursday: AutostartDay? =
            settings.autostartSettings?.weeklySchedule?.firstOrNull { it.day == DayOfWeek.THURSDAY }
        val friday: AutostartDay? =
            settings.autostartSettings?.weeklySchedule?.firstOrNull { it.day == DayOfWeek.FRIDAY }
        val saturday: AutostartDay? =
            settings.autostartSettings?.weeklySchedule?.firstOrNull { it.day == DayOfWeek.SATURDAY }
        // Each of these seven lookups scans weeklySchedule on its own, so the list's order matters
        // only when a day appears more than once.
        val sunday: AutostartDay? =
            settings.autostartSettings?.weeklySchedule?.firstOrNull { it.day == DayOfWeek.SUNDAY }

        // Phones are matched by phoneType with the same first-match rule; when a type is missing,
        // both its number and its events mask are null.
        val mainPhone: PhoneNotificationSettings? =
            settings.phoneNotificationSettings?.firstOrNull { it.phoneType == PhoneNotificationType.MAIN }
        val secondPhone: PhoneNotificationSettings? =
            settings.phoneNotificationSettings?.firstOrNull { it.phoneType == PhoneNotificationType.SECOND }
        val thirdPhone: PhoneNotificationSettings? =
            settings.phoneNotificationSettings?.firstOrNull { it.phoneType == PhoneNotificationType.THIRD }
        val emergencyPhone: PhoneNotificationSettings? =
            settings.phoneNotificationSettings?.firstOrNull { it.phoneType == PhoneNotificationType.EMERGENCY }
        // The SECOND_EMERGENCY entry feeds the emergencyPhone2 fields, which the renaming function
        // sends as phone_rescue2 and phone_rescue2_events.
        val secondEmergencyPhone: PhoneNotificationSettings? =
            settings.phoneNotificationSettings?.firstOrNull { it.phoneType == PhoneNotificationType.SECOND_EMERGENCY }

        // Booleans become 1 or 0, but a null Boolean stays null instead of turning into 0, so the
        // record can tell "not set" apart from "off".
        val enabledAlarmEventPicker = settings.enabledAlarmEvent?.let { if (it) 1 else 0 }
        val enableGsmReconnectPicker = settings.enableGsmReconnect?.let { if (it) 1 else 0 }
        val enableRoamingPicker = settings.enableRoaming?.let { if (it) 1 else 0 }
        // transferTime and utcOffset are copied without any unit conversion; the renaming function
        // sends them as trans_auto_time and utc_offset.
        val transferTimePicker = settings.transferTime
        val utcOffsetPicker = settings.utcOffset

        // extSensor levels fill the externalSensor fields, and shockSensor levels fill the fields
        // named bypassSensor, which go out as sensor_hit_level1 and sensor_hit_level2.
        val externalSensorWarningRearm = settings.sensorsSettings?.extSensor?.warningLevel
        val externalSensorMainRearm = settings.sensorsSettings?.extSensor?.mainLevel
        val bypassSensorWarningRearm = settings.sensorsSettings?.shockSensor?.warningLevel
        val bypassSensorMainRearm = settings.sensorsSettings?.shockSensor?.mainLevel
        // The tilt and moving levels are copied as they are. The matching sensor_*_enable
        // arguments are never passed by transform, so they stay at their null default.
        val tiltSensorReadiness = settings.sensorsSettings?.tiltSensorLevel
        val motionSensorReadiness = settings.sensorsSettings?.movingSensorLevel

        // dontStop feeds findFuelRemains, which is renamed to dont_stop_heater; enabled is renamed
        // to engine_heating_start.
        val preheaterEnabled = settings.preheaterSettings?.enabled?.let { if (it) 1 else 0 }
        val findFuelRemains = settings.preheaterSettings?.dontStop?.let { if (it) 1 else 0 }
        val preheaterEnableTemp = settings.preheaterSettings?.enableTemp
        val preheaterDisableTemp = settings.preheaterSettings?.disableTemp
        // The working time is already in minutes and is sent unchanged as
        // engine_heating_time_value.
        val preheaterTimeOut = settings.preheaterSettings?.workingTimeInMinutes

        // The master autostart flag is sent as enstart_enable, separate from the daily, periodic
        // and per-day switches below.
        val autostartOnOff = settings.autostartSettings?.enabled?.let { if (it) 1 else 0 }
        // Both daily values come from dailyTime. If dailyTime is null, the on/off flag and the
        // time are both null, and an existing dailyTime always yields both.
        val startDailyOnOff = settings.autostartSettings?.dailyTime?.let { if (it.enabled) 1 else 0 }
        // Minutes since midnight, e.g. hours 6 and minutes 45 give 6 * 60 + 45 = 405. This same
        // encoding is used by getAutostartDayTime for the per-day slots.
        val startDailyTime =
            settings.autostartSettings?.dailyTime?.let { it.hours * 60 + it.minutes }
        val startPeriodicalOnOff = settings.autostartSettings?.periodicallyEnabled?.let { if (it) 1 else 0 }
        // The periodic interval is passed through in hours as stored, unlike the daily time, which
        // is converted to minutes.
        val startPeriodicalTime = settings.autostartSettings?.periodicallyTimeInHours

        // Index 0 is the first AutostartTime in a day's schedule and goes to the slot-1 fields
        // (enstart_day11, enstart_day1_time1), while index 1 goes to slot 2. For example, a Monday
        // with one entry at 7:30, enabled, gives mondayIgnition 1 and mondayIgnitionTime 450,
        // while mondayIgnition2 and mondayIgnitionTime2 are null. Entries after the second are
        // never read.
        val mondayIgnition = getAutostartDayEnabled(monday, 0)?.let { if (it) 1 else 0 }
        val mondayIgnitionTime = getAutostartDayTime(monday, 0)
        val mondayIgnition2 = getAutostartDayEnabled(monday, 1)?.let { if (it) 1 else 0 }
        val mondayIgnitionTime2 = getAutostartDayTime(monday, 1)
        val tuesdayIgnition = getAutostartDayEnabled(tuesday, 0)?.let { if (it) 1 else 0 }
        val tuesdayIgnitionTime = getAutostartDayTime(tuesday, 0)
        val tuesdayIgnition2 = getAutostartDayEnabled(tuesday, 1)?.let { if (it) 1 else 0 }
        val tuesdayIgnitionTime2 = getAutostartDayTime(tuesday, 1)
        val wednesdayIgnition = getAutostartDayEnabled(wednesday, 0)?.let { if (it) 1 else 0 }
        val wednesdayIgnitionTime = getAutostartDayTime(wednesday, 0)
        val wednesdayIgnition2 = getAutostartDayEnabled(wednesday, 1)?.let { if (it) 1 else 0 }
        val wednesdayIgnitionTime2 = getAutostartDayTime(wednesday, 1)
        val thursdayIgnition = getAutostartDayEnabled(thursday, 0)?.let { if (it) 1 else 0 }
        val thursdayIgnitionTime = getAutostartDayTime(thursday, 0)
        val thursdayIgnition2 = getAutostartDayEnabled(thursday, 1)?.let { if (it) 1 else 0 }
        val thursdayIgnitionTime2 = getAutostartDayTime(thursday, 1)
        val fridayIgnition = getAutostartDayEnabled(friday, 0)?.let { if (it) 1 else 0 }
        val fridayIgnitionTime = getAutostartDayTime(friday, 0)
        val fridayIgnition2 = getAutostartDayEnabled(friday, 1)?.let { if (it) 1 else 0 }
        val fridayIgnitionTime2 = getAutostartDayTime(friday, 1)
        val saturdayIgnition = getAutostartDayEnabled(saturday, 0)?.let { if (it) 1 else 0 }
        val saturdayIgnitionTime = getAutostartDayTime(saturday, 0)
        val saturdayIgnition2 = getAutostartDayEnabled(saturday, 1)?.let { if (it) 1 else 0 }
        val saturdayIgnitionTime2 = getAutostartDayTime(saturday, 1)
        val sundayIgnition = getAutostartDayEnabled(sunday, 0)?.let { if (it) 1 else 0 }
        val sundayIgnitionTime = getAutostartDayTime(sunday, 0)
        val sundayIgnition2 = getAutostartDayEnabled(sunday, 1)?.let { if (it) 1 else 0 }
        val sundayIgnitionTime2 = getAutostartDayTime(sunday, 1)

        // The start/stop conditions each pair a 1/0 switch with a raw value; the values are copied
        // without conversion, and the voltage value stays a Float through to
        // engine_start_voltage_value.
        val coolantTempStart = settings.autostartSettings?.startTempEnabled?.let { if (it) 1 else 0 }
        val coolantTempValueStart = settings.autostartSettings?.startTempValue
        val voltageStart = settings.autostartSettings?.startVoltageEnabled?.let { if (it) 1 else 0 }
        val voltageValueStart = settings.autostartSettings?.startVoltageValue
        val compareTempStop = settings.autostartSettings?.stopTempEnabled?.let { if (it) 1 else 0 }
        // stopTimeInMinutes becomes compareTimeStop, which is sent as engine_stop_time_value; the
        // separate engine_stop_time argument is never passed here and stays null.
        val compareTimeStop = settings.autostartSettings?.stopTimeInMinutes
        val compareTempValueStop = settings.autostartSettings?.stopTempValue
        val considerFuelLevelSensor = settings.autostartSettings?.considerFuel?.let { if (it) 1 else 0 }

        // Phone numbers are copied as strings with no formatting or validation in this mapper.
        val firstPhonePhoneNumber = mainPhone?.phoneNumber
        // orEmpty treats a null call or sms list as empty, so a phone entry that has only SMS
        // types still gets a mask, and one with both lists null gets 0. The events field is null
        // only when the phone entry itself is absent.
        val firstPhonePphone = mainPhone?.let { getNotificationSettingsValue(it.call.orEmpty(), it.sms.orEmpty()) }
        val secondPhonePhoneNumber = secondPhone?.phoneNumber
        val secondPhonePphone =
            secondPhone?.let { getNotificationSettingsValue(it.call.orEmpty(), it.sms.orEmpty()) }
        val thirdPhonePhoneNumber = thirdPhone?.phoneNumber
        val thirdPhonePphone =
            thirdPhone?.let { getNotificationSettingsValue(it.call.orEmpty(), it.sms.orEmpty()) }
        val emergencyPhonePhoneNumber = emergencyPhone?.phoneNumber
        val emergencyPhonePphone =
            emergencyPhone?.let { getNotificationSettingsValue(it.call.orEmpty(), it.sms.orEmpty()) }
        val emergencyPhone2PhoneNumber = secondEmergencyPhone?.phoneNumber
        val emergencyPhone2Pphone = secondEmergencyPhone?.let {
            getNotificationSettingsValue(
                it.call.orEmpty(),
                it.sms.orEmpty()
            )
        }

        // saveModeTime is copied unchanged and sent as save_mode_time.
        val saveModeTime = settings.saveModeTime

        // These named arguments match the private top-level ApiAlarmSettings function below, not
        // the entity constructor's names. Every parameter not named here (id, objectId, the fire
        // detector, tamper and power groups, setting69 to setting80 and others) is left at its
        // null default.
        return ApiAlarmSettings(
            mondayIgnition = mondayIgnition,
            mondayIgnitionTime = mondayIgnitionTime,
            mondayIgnition2 = mondayIgnition2,
            mondayIgnitionTime2 = mondayIgnitionTime2,
            tuesdayIgnition = tuesdayIgnition,
            tuesdayIgnitionTime = tuesdayIgnitionTime,
            tuesdayIgnition2 = tuesdayIgnition2,
            tuesdayIgnitionTime2 = tuesdayIgnitionTime2,
            wednesdayIgnition = wednesdayIgnition,
            wednesdayIgnitionTime = wednesdayIgnitionTime,
            wednesdayIgnition2 = wednesdayIgnition2,
            wednesdayIgnitionTime2 = wednesdayIgnitionTime2,
            thursdayIgnition = thursdayIgnition,
            thursdayIgnitionTime = thursdayIgnitionTime,
            thursdayIgnition2 = thursdayIgnition2,
            thursdayIgnitionTime2 = thursdayIgnitionTime2,
            fridayIgnition = fridayIgnition,
            fridayIgnitionTime = fridayIgnitionTime,
            fridayIgnition2 = fridayIgnition2,
            fridayIgnitionTime2 = fridayIgnitionTime2,
            saturdayIgnition = saturdayIgnition,
            saturdayIgnitionTime = saturdayIgnitionTime,
            saturdayIgnition2 = saturdayIgnition2,
            saturdayIgnitionTime2 = saturdayIgnitionTime2,
            sundayIgnition = sundayIgnition,
            sundayIgnitionTime = sundayIgnitionTime,
            sundayIgnition2 = sundayIgnition2,
            sundayIgnitionTime2 = sundayIgnitionTime2,

            startDailyOnOff = startDailyOnOff,
            startDailyTime = startDailyTime,

            autostartOnOff = autostartOnOff,
            startPeriodicalOnOff = startPeriodicalOnOff,
            startPeriodicalTime = startPeriodicalTime,

            coolantTempStart = coolantTempStart,
            coolantTempValueStart = coolantTempValueStart,
            voltageStart = voltageStart,
            voltageValueStart = voltageValueStart,
            compareTempStop = compareTempStop,
            compareTempValueStop = compareTempValueStop,
            compareTimeStop = compareTimeStop,
            considerFuelLevelSensor = considerFuelLevelSensor,

            firstPhonePhoneNumber = firstPhonePhoneNumber,
            firstPhonePphone = firstPhonePphone,
            secondPhonePhoneNumber = secondPhonePhoneNumber,
            secondPhonePphone = secondPhonePphone,
            thirdPhonePhoneNumber = thirdPhonePhoneNumber,
            thirdPhonePphone = thirdPhonePphone,
            emergencyPhonePhoneNumber = emergencyPhonePhoneNumber,
            emergencyPhonePphone = emergencyPhonePphone,
            emergencyPhone2PhoneNumber = emergencyPhone2PhoneNumber,
            emergencyPhone2Pphone = emergencyPhone2Pphone,

            externalSensorWarningRearm = externalSensorWarningRearm,
            externalSensorMainRearm = externalSensorMainRearm,
            bypassSensorWarningRearm = bypassSensorWarningRearm,
            bypassSensorMainRearm = bypassSensorMainRearm,
            tiltSensorReadiness = tiltSensorReadiness,
            motionSensorReadiness = motionSensorReadiness,

            preheaterEnabled = preheaterEnabled,
            findFuelRemains = findFuelRemains,
            preheaterEnableTemp = preheaterEnableTemp,
            preheaterDisableTemp = preheaterDisableTemp,
            preheaterTimeOut = preheaterTimeOut,

            alarmEventPicker = enabledAlarmEventPicker,
            enableGsmReconnectPicker = enableGsmReconnectPicker,
            transferTimePicker = transferTimePicker,
            enableRoamingPicker = enableRoamingPicker,
            utcOffsetPicker = utcOffsetPicker,

            saveModeTime = saveModeTime
        )
    }

    /**
     * Returns the enabled flag of the index-th AutostartTime of the day. The takeIf check means
     * index 1 needs at least two entries. A null day, a null schedule or a list that is too short
     * all give null, so a missing slot never throws IndexOutOfBounds.
     */
    private fun getAutostartDayEnabled(day: AutostartDay?, index: Int): Boolean? {
        return day?.schedule
            ?.takeIf { it.size >= index + 1 }
            ?.let { it[index].enabled }
    }

    /**
     * Uses the same length check as getAutostartDayEnabled, so a slot's flag and its time are
     * either both present or both null. The time is in minutes since midnight, e.g. 22:05 gives 22
     * * 60 + 5 = 1325.
     */
    private fun getAutostartDayTime(day: AutostartDay?, index: Int): Int? {
        return day?.schedule
            ?.takeIf { it.size >= index + 1 }
            ?.let { it[index].hours * 60 + it[index].minutes }
    }

    // Call notifications occupy the even bits, SMS notifications the following odd bits.
    private fun getNotificationSettingsValue(
        callTypes: List<NotificationSettingsType>,
        smsTypes: List<NotificationSettingsType>
    ): Int {
        // Starts at 0, so a phone whose call and SMS lists are both empty is sent as 0 rather than
        // null.
        var value = 0
        // Call types are handled before SMS types, but the two loops request disjoint positions,
        // so swapping them would not change the result.
        callTypes.forEach { type ->
            when (type) {
                // The !! turns a null result from setOrRemoveBit into a NullPointerException,
                // which aborts the whole transform call.
                NotificationSettingsType.ALARM -> value = value.setOrRemoveBit(0, true)!!
                NotificationSettingsType.WARNING_SENSORS -> value = value.setOrRemoveBit(2, true)!!
                NotificationSettingsType.ENGINE_START -> value = value.setOrRemoveBit(4, true)!!
                NotificationSettingsType.ENGINE_STOP -> value = value.setOrRemoveBit(6, true)!!
                NotificationSettingsType.GSM_RECONNECT -> value = value.setOrRemoveBit(8, true)!!
                NotificationSettingsType.DISARMING -> value = value.setOrRemoveBit(10, true)!!
                NotificationSettingsType.SETTINGS_ENTERED -> value = value.setOrRemoveBit(12, true)!!
            }
        }
        // Each SMS position is the matching call position plus one, e.g. ENGINE_START is 4 for a
        // call and 5 for an SMS.
        smsTypes.forEach { type ->
            when (type) {
                // Worked example: calls [ALARM] and SMS [ALARM, ENGINE_STOP] request positions 0,
                // 1 and 7. With each of these bits set, the value is 1 + 2 + 128 = 131.
                NotificationSettingsType.ALARM -> value = value.setOrRemoveBit(1, true)!!
                NotificationSettingsType.WARNING_SENSORS -> value = value.setOrRemoveBit(3, true)!!
                NotificationSettingsType.ENGINE_START -> value = value.setOrRemoveBit(5, true)!!
                NotificationSettingsType.ENGINE_STOP -> value = value.setOrRemoveBit(7, true)!!
                NotificationSettingsType.GSM_RECONNECT -> value = value.setOrRemoveBit(9, true)!!
                NotificationSettingsType.DISARMING -> value = value.setOrRemoveBit(11, true)!!
                // 13 is the highest position requested, so the mask uses at most 14 low bits of
                // the Int.
                NotificationSettingsType.SETTINGS_ENTERED -> value = value.setOrRemoveBit(13, true)!!
            }
        }
        // Returned once per phone entry and sent as that phone's *_events field, e.g.
        // phone_1_events for the MAIN phone.
        return value
    }
}

/*
 * The argument names that this mapper passes, matched to the entities' own parameters: each
 * function hands its arguments on to the entity's constructor under the entity's names.
 */
/** The names under which this mapper reads an autostart day and time. */
private val AutostartDay.day get() = dayOfWeek
/**
 * The position of an AutostartTime in this list decides whether it becomes slot 1 (index 0) or
 * slot 2 (index 1) of its day.
 */
private val AutostartDay.schedule get() = autostartTimes
/**
 * Read by getAutostartDayEnabled for each slot's 1/0 ignition flag.
 */
private val AutostartTime.enabled get() = isEnabled

/**
 * Days are numbered Monday 1 to Sunday 7, and the daily schedule is day 0, so startDailyOnOff
 * becomes enstart_day0 and sundayIgnitionTime2 becomes enstart_day7_time2. The parameters that
 * keep the entity's own name (engine_start_by_day, events_dial, keep_alive, the sensor enable
 * flags) are never supplied by transform, so they are always sent as null.
 */
private fun ApiAlarmSettings(
    id: Long? = null,
    active_security_events: Int? = null,
    autostart_all: Int? = null,
    findFuelRemains: Int? = null,
    considerFuelLevelSensor: Int? = null,
    preheaterEnabled: Int? = null,
    preheaterEnableTemp: Int? = null,
    preheaterTimeOut: Int? = null,
    preheaterDisableTemp: Int? = null,
    engine_start_by_day: Int? = null,
    startPeriodicalOnOff: Int? = null,
    startPeriodicalTime: Int? = null,
    coolantTempStart: Int? = null,
    coolantTempValueStart: Int? = null,
    voltageStart: Int? = null,
    voltageValueStart: Float? = null,
    compareTempStop: Int? = null,
    compareTempValueStop: Int? = null,
    engine_stop_time: Int? = null,
    compareTimeStop: Int? = null,
    startDailyOnOff: Int? = null,
    startDailyTime: Int? = null,
    mondayIgnitionTime: Int? = null,
    mondayIgnitionTime2: Int? = null,
    tuesdayIgnitionTime: Int? = null,
    tuesdayIgnitionTime2: Int? = null,
    wednesdayIgnitionTime: Int? = null,
    wednesdayIgnitionTime2: Int? = null,
    thursdayIgnitionTime: Int? = null,
    thursdayIgnitionTime2: Int? = null,
    fridayIgnitionTime: Int? = null,
    fridayIgnitionTime2: Int? = null,
    saturdayIgnitionTime: Int? = null,
    saturdayIgnitionTime2: Int? = null,
    sundayIgnitionTime: Int? = null,
    sundayIgnitionTime2: Int? = null,
    mondayIgnition: Int? = null,
    mondayIgnition2: Int? = null,
    tuesdayIgnition: Int? = null,
    tuesdayIgnition2: Int? = null,
    wednesdayIgnition: Int? = null,
    wednesdayIgnition2: Int? = null,
    thursdayIgnition: Int? = null,
    thursdayIgnition2: Int? = null,
    fridayIgnition: Int? = null,
    fridayIgnition2: Int? = null,
    saturdayIgnition: Int? = null,
    saturdayIgnition2: Int? = null,
    sundayIgnition: Int? = null,
    sundayIgnition2: Int? = null,
    autostartOnOff: Int? = null,
    events_dial: Long? = null,
    keep_alive: Int? = null,
    firstPhonePhoneNumber: String? = null,
    firstPhonePphone: Int? = null,
    secondPhonePhoneNumber: String? = null,
    secondPhonePphone: Int? = null,
    thirdPhonePhoneNumber: String? = null,
    thirdPhonePphone: Int? = null,
    emergencyPhonePhoneNumber: String? = null,
    emergencyPhonePphone: Int? = null,
    emergencyPhone2PhoneNumber: String? = null,
    emergencyPhone2Pphone: Int? = null,
    externalSensorWarningRearm: Int? = null,
    sensor_ext_level1_enable: Int? = null,
    externalSensorMainRearm: Int? = null,
    sensor_ext_level2_enable: Int? = null,
    bypassSensorWarningRearm: Int? = null,
    sensor_hit_level1_enable: Int? = null,
    bypassSensorMainRearm: Int? = null,
    sensor_hit_level2_enable: Int? = null,
    tiltSensorReadiness: Int? = null,
    sensor_incline_enable: Int? = null,
    motionSensorReadiness: Int? = null,
    sensor_move_enable: Int? = null,
    alarmEventPicker: Int? = null,
    enableGsmReconnectPicker: Int? = null,
    transferTimePicker: Int? = null,
    enableRoamingPicker: Int? = null,
    utcOffsetPicker: Int? = null,
    saveModeTime: Int? = null,
    objectId: Long? = null,
    fireDetectorEnabled: Int? = null,
    fireDetectorIsClose: Int? = null,
    fireDetectorNormallyClosed: Int? = null,
    fireDetectorFilterTime: Int? = null,
    fireDetectorBypassEnable: Int? = null,
    alarmAlertEnabled: Int? = null,
    alarmAlertIsClose: Int? = null,
    alarmAlertNormallyClosed: Int? = null,
    alarmAlertFilterTime: Int? = null,
    alarmAlertZoneNumber: Int? = null,
    alarmAlertDoubleReport: Int? = null,
    alarmAlertRestoreTime: Int? = null,
    alarmAlertBypassEnabled: Int? = null,
    tamperControlEnabled: Int? = null,
    tamperControlIsClose: Float? = null,
    tamperControlNormallyClosed: Int? = null,
    tamperControlFilterTime: Int? = null,
    tamperControlZoneNumber: Int? = null,
    tamperControlDoubleReport: Int? = null,
    tamperControlRestoreTime: Int? = null,
    tamperControlBypassEnabled: Int? = null,
    powerControlEnabled: Int? = null,
    powerControlIsClose: Int? = null,
    powerControlNormallyClosed: Int? = null,
    powerControlFilterTime: Int? = null,
    powerControlRestoreTime: Int? = null,
    powerControlBypassEnabled: Int? = null,
    powerControlValue: Int? = null,
    powerControlPreAlarm: Int? = null,
    powerControlPreAlarmFilter: Int? = null,
    powerControlMediumAlarm: Int? = null,
    powerControlMediumAlarmFilter: Int? = null,
    powerControlAlarm: Int? = null,
    powerControlAlarmFilter: Int? = null,
    turnOnTimer: Int? = null,
    enterDelay: Int? = null,
    exitDelay: Int? = null,
    guardControlAlarmCount: Int? = null,
    suitcaseControlAlarmCount: Int? = null,
    disarmControlAlarmCount: Int? = null,
    firePanicTimer: Int? = null,
    poscardReaderAllow: Int? = null,
    pachaReaderAllow: Int? = null,
    tmDataReaderAllow: Int? = null,
    readerWorkMode: Int? = null,
    remoteControls: Int? = null,
    passToPhone: Int? = null,
    useASS: Int? = null,
    siaPingPeriod: Int? = null,
    useCustomName: Int? = null,
    alarmDeviceId: Long? = null,
    useASSPush: Int? = null,
    pushToken: String? = null,
    clientSslEnabled: Int? = null,
    serverSslEnabled: String? = null,
    clientSslLogin: Int? = null,
    serverUseParallel: String? = null,
    allowPassingUsers: Int? = null,
    allowPassingMonitoring: String? = null,
    allowArmCommand: Int? = null,
    allowDisArmCommand: String? = null,
    allowNetworkCommand: Int? = null,
    allowVoiceCommand: Int? = null,
    allowOutputCommand: Int? = null,
    allowPlayChimeCommand: Int? = null,
    allowPingCommand: Int? = null,
    suitcaseControlInputChime: Int? = null,
    issueInfoEnabled: Int? = null,
    setting69: Int? = null,
    setting70: Int? = null,
    setting71: Int? = null,
    setting72: Int? = null,
    setting73: Int? = null,
    setting74: Int? = null,
    setting75: Int? = null,
    setting76: Int? = null,
    setting77: Int? = null,
    setting78: Int? = null,
    setting79: Int? = null,
    setting80: Int? = null
) = ApiAlarmSettings(
    id = id,
    active_security_events = active_security_events,
    autostart_all = autostart_all,
    dont_stop_heater = findFuelRemains,
    engine_consider_fuel = considerFuelLevelSensor,
    engine_heating_start = preheaterEnabled,
    engine_heating_temp_value = preheaterEnableTemp,
    engine_heating_time_value = preheaterTimeOut,
    engine_ignore_heating_plus_value = preheaterDisableTemp,
    engine_start_by_day = engine_start_by_day,
    engine_start_by_period = startPeriodicalOnOff,
    engine_start_period = startPeriodicalTime,
    engine_start_temp = coolantTempStart,
    engine_start_temp_value = coolantTempValueStart,
    engine_start_voltage = voltageStart,
    engine_start_voltage_value = voltageValueStart,
    engine_stop_temp = compareTempStop,
    engine_stop_temp_value = compareTempValueStop,
    engine_stop_time = engine_stop_time,
    engine_stop_time_value = compareTimeStop,
    enstart_day0 = startDailyOnOff,
    enstart_day0_time1 = startDailyTime,
    enstart_day1_time1 = mondayIgnitionTime,
    enstart_day1_time2 = mondayIgnitionTime2,
    enstart_day2_time1 = tuesdayIgnitionTime,
    enstart_day2_time2 = tuesdayIgnitionTime2,
    enstart_day3_time1 = wednesdayIgnitionTime,
    enstart_day3_time2 = wednesdayIgnitionTime2,
    enstart_day4_time1 = thursdayIgnitionTime,
    enstart_day4_time2 = thursdayIgnitionTime2,
    enstart_day5_time1 = fridayIgnitionTime,
    enstart_day5_time2 = fridayIgnitionTime2,
    enstart_day6_time1 = saturdayIgnitionTime,
    enstart_day6_time2 = saturdayIgnitionTime2,
    enstart_day7_time1 = sundayIgnitionTime,
    enstart_day7_time2 = sundayIgnitionTime2,
    enstart_day11 = mondayIgnition,
    enstart_day12 = mondayIgnition2,
    enstart_day21 = tuesdayIgnition,
    enstart_day22 = tuesdayIgnition2,
    enstart_day31 = wednesdayIgnition,
    enstart_day32 = wednesdayIgnition2,
    enstart_day41 = thursdayIgnition,
    enstart_day42 = thursdayIgnition2,
    enstart_day51 = fridayIgnition,
    enstart_day52 = fridayIgnition2,
    enstart_day61 = saturdayIgnition,
    enstart_day62 = saturdayIgnition2,
    enstart_day71 = sundayIgnition,
    enstart_day72 = sundayIgnition2,
    enstart_enable = autostartOnOff,
    events_dial = events_dial,
    keep_alive = keep_alive,
    phone_1 = firstPhonePhoneNumber,
    phone_1_events = firstPhonePphone,
    phone_2 = secondPhonePhoneNumber,
    phone_2_events = secondPhonePphone,
    phone_3 = thirdPhonePhoneNumber,
    phone_3_events = thirdPhonePphone,
    phone_rescue1 = emergencyPhonePhoneNumber,
    phone_rescue1_events = emergencyPhonePphone,
    phone_rescue2 = emergencyPhone2PhoneNumber,
    phone_rescue2_events = emergencyPhone2Pphone,
    sensor_ext_level1 = externalSensorWarningRearm,
    sensor_ext_level1_enable = sensor_ext_level1_enable,
    sensor_ext_level2 = externalSensorMainRearm,
    sensor_ext_level2_enable = sensor_ext_level2_enable,
    sensor_hit_level1 = bypassSensorWarningRearm,
    sensor_hit_level1_enable = sensor_hit_level1_enable,
    sensor_hit_level2 = bypassSensorMainRearm,
    sensor_hit_level2_enable = sensor_hit_level2_enable,
    sensor_incline = tiltSensorReadiness,
    sensor_incline_enable = sensor_incline_enable,
    sensor_move = motionSensorReadiness,
    sensor_move_enable = sensor_move_enable,
    trans_alarm_event = alarmEventPicker,
    trans_auto_gsm = enableGsmReconnectPicker,
    trans_auto_time = transferTimePicker,
    trans_rouming = enableRoamingPicker,
    utc_offset = utcOffsetPicker,
    save_mode_time = saveModeTime,
    objectId = objectId,
    fireDetectorEnabled = fireDetectorEnabled,
    fireDetectorIsClose = fireDetectorIsClose,
    fireDetectorNormallyClosed = fireDetectorNormallyClosed,
    fireDetectorFilterTime = fireDetectorFilterTime,
    fireDetectorBypassEnable = fireDetectorBypassEnable,
    alarmAlertEnabled = alarmAlertEnabled,
    alarmAlertIsClose = alarmAlertIsClose,
    alarmAlertNormallyClosed = alarmAlertNormallyClosed,
    alarmAlertFilterTime = alarmAlertFilterTime,
    alarmAlertZoneNumber = alarmAlertZoneNumber,
    alarmAlertDoubleReport = alarmAlertDoubleReport,
    alarmAlertRestoreTime = alarmAlertRestoreTime,
    alarmAlertBypassEnabled = alarmAlertBypassEnabled,
    tamperControlEnabled = tamperControlEnabled,
    tamperControlIsClose = tamperControlIsClose,
    tamperControlNormallyClosed = tamperControlNormallyClosed,
    tamperControlFilterTime = tamperControlFilterTime,
    tamperControlZoneNumber = tamperControlZoneNumber,
    tamperControlDoubleReport = tamperControlDoubleReport,
    tamperControlRestoreTime = tamperControlRestoreTime,
    tamperControlBypassEnabled = tamperControlBypassEnabled,
    powerControlEnabled = powerControlEnabled,
    powerControlIsClose = powerControlIsClose,
    powerControlNormallyClosed = powerControlNormallyClosed,
    powerControlFilterTime = powerControlFilterTime,
    powerControlRestoreTime = powerControlRestoreTime,
    powerControlBypassEnabled = powerControlBypassEnabled,
    powerControlValue = powerControlValue,
    powerControlPreAlarm = powerControlPreAlarm,
    powerControlPreAlarmFilter = powerControlPreAlarmFilter,
    powerControlMediumAlarm = powerControlMediumAlarm,
    powerControlMediumAlarmFilter = powerControlMediumAlarmFilter,
    powerControlAlarm = powerControlAlarm,
    powerControlAlarmFilter = powerControlAlarmFilter,
    turnOnTimer = turnOnTimer,
    enterDelay = enterDelay,
    exitDelay = exitDelay,
    guardControlAlarmCount = guardControlAlarmCount,
    suitcaseControlAlarmCount = suitcaseControlAlarmCount,
    disarmControlAlarmCount = disarmControlAlarmCount,
    firePanicTimer = firePanicTimer,
    poscardReaderAllow = poscardReaderAllow,
    pachaReaderAllow = pachaReaderAllow,
    tmDataReaderAllow = tmDataReaderAllow,
    readerWorkMode = readerWorkMode,
    remoteControls = remoteControls,
    passToPhone = passToPhone,
    useASS = useASS,
    siaPingPeriod = siaPingPeriod,
    useCustomName = useCustomName,
    alarmDeviceId = alarmDeviceId,
    useASSPush = useASSPush,
    pushToken = pushToken,
    clientSslEnabled = clientSslEnabled,
    serverSslEnabled = serverSslEnabled,
    clientSslLogin = clientSslLogin,
    serverUseParallel = serverUseParallel,
    allowPassingUsers = allowPassingUsers,
    allowPassingMonitoring = allowPassingMonitoring,
    allowArmCommand = allowArmCommand,
    allowDisArmCommand = allowDisArmCommand,
    allowNetworkCommand = allowNetworkCommand,
    allowVoiceCommand = allowVoiceCommand,
    allowOutputCommand = allowOutputCommand,
    allowPlayChimeCommand = allowPlayChimeCommand,
    allowPingCommand = allowPingCommand,
    suitcaseControlInputChime = suitcaseControlInputChime,
    issueInfoEnabled = issueInfoEnabled,
    setting69 = setting69,
    setting70 = setting70,
    setting71 = setting71,
    setting72 = setting72,
    setting73 = setting73,
    setting74 = setting74,
    setting75 = setting75,
    setting76 = setting76,
    setting77 = setting77,
    setting78 = setting78,
    setting79 = setting79,
    setting80 = setting80
)
