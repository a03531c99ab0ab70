package ru.mimeren.pro.mappers.settings

import ru.melritra.common.data.mappers.Mapper
import ru.melritra.common.utils.setOrRemoveBit
import ru.mimeren.pro.data.network.entity.settings.ApiAlarmSettings
import ru.mimeren.pro.domain.entity.settings.AlarmSettings
import ru.mimeren.pro.domain.entity.settings.AutostartDay
import ru.mimeren.pro.domain.entity.settings.DayOfWeek
import ru.mimeren.pro.domain.entity.settings.NotificationSettingsType
import ru.mimeren.pro.domain.entity.settings.PhoneNotificationSettings
import ru.mimeren.pro.domain.entity.settings.PhoneNotificationType

/**
 * Maps the domain settings onto the flat API entity. Every field is copied independently, so any
 * missing domain section leaves only its own API fields null. Nothing is filled with a default.
 */
class ApiAlarmSettingsMapper : Mapper<AlarmSettings, ApiAlarmSettings> {

    override fun transform(settings: AlarmSettings): ApiAlarmSettings {
        // Only the first entry per weekday is used, so a duplicate day in weeklySchedule is
        // ignored. A missing day, or a null schedule, leaves all four of that day's fields null.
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
        val sunday: AutostartDay? =
            settings.autostartSettings?.weeklySchedule?.firstOrNull { it.day == DayOfWeek.SUNDAY }

        // Phones are picked by phoneType, and only the first match of each type counts. A type
        // with no entry leaves both its number and its bit mask null.
        val mainPhone: PhoneNotificationSettings? =
            settings.phoneNotificationSettings?.firstOrNull { it.phoneType == PhoneNotificationType.MAIN }
        val secondPhone: PhoneNotificationSettings? =
            settings.phoneNotificationSettings?.firstOrNull { it.phoneType == PhoneNotificationType.SECOND }
        val thirdPhone: PhoneNotificationSettings? =
            settings.phoneNotificationSettings?.firstOrNull { it.phoneType == PhoneNotificationType.THIRD }
        val emergencyPhone: PhoneNotificationSettings? =
            settings.phoneNotificationSettings?.firstOrNull { it.phoneType == PhoneNotificationType.EMERGENCY }
        val secondEmergencyPhone: PhoneNotificationSettings? =
            settings.phoneNotificationSettings?.firstOrNull { it.phoneType == PhoneNotificationType.SECOND_EMERGENCY }

        // Flags go to the API as 1 or 0, and a null flag stays null. This lets an unset value be
        // told apart from one that is switched off.
        val enabledAlarmEventPicker = settings.enabledAlarmEvent?.let { if (it) 1 else 0 }
        val enableGsmReconnectPicker = settings.enableGsmReconnect?.let { if (it) 1 else 0 }
        val enableRoamingPicker = settings.enableRoaming?.let { if (it) 1 else 0 }
        val transferTimePicker = settings.transferTime
        val utcOffsetPicker = settings.utcOffset

        // The shock sensor levels fill the bypassSensor fields of the API entity.
        val externalSensorWarningRearm = settings.sensorsSettings?.extSensor?.warningLevel
        val externalSensorMainRearm = settings.sensorsSettings?.extSensor?.mainLevel
        val bypassSensorWarningRearm = settings.sensorsSettings?.shockSensor?.warningLevel
        val bypassSensorMainRearm = settings.sensorsSettings?.shockSensor?.mainLevel
        val tiltSensorReadiness = settings.sensorsSettings?.tiltSensorLevel
        val motionSensorReadiness = settings.sensorsSettings?.movingSensorLevel

        val preheaterEnabled = settings.preheaterSettings?.enabled?.let { if (it) 1 else 0 }
        val findFuelRemains = settings.preheaterSettings?.dontStop?.let { if (it) 1 else 0 }
        val preheaterEnableTemp = settings.preheaterSettings?.enableTemp
        val preheaterDisableTemp = settings.preheaterSettings?.disableTemp
        val preheaterTimeOut = settings.preheaterSettings?.workingTimeInMinutes

        val autostartOnOff = settings.autostartSettings?.enabled?.let { if (it) 1 else 0 }
        // Both daily fields come from dailyTime. If dailyTime is null, neither the on/off flag nor
        // the time is sent.
        val startDailyOnOff = settings.autostartSettings?.dailyTime?.let { if (it.enabled) 1 else 0 }
        // Minutes since midnight. For example, 07:30 becomes 450.
        val startDailyTime =
            settings.autostartSettings?.dailyTime?.let { it.hours * 60 + it.minutes }
        val startPeriodicalOnOff = settings.autostartSettings?.periodicallyEnabled?.let { if (it) 1 else 0 }
        val startPeriodicalTime = settings.autostartSettings?.periodicallyTimeInHours

        // Only the first two slots of each day (index 0 and 1) reach the API. Any later slots in
        // AutostartDay.schedule are dropped.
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

        val coolantTempStart = settings.autostartSettings?.startTempEnabled?.let { if (it) 1 else 0 }
        val coolantTempValueStart = settings.autostartSettings?.startTempValue
        val voltageStart = settings.autostartSettings?.startVoltageEnabled?.let { if (it) 1 else 0 }
        val voltageValueStart = settings.autostartSettings?.startVoltageValue
        val compareTempStop = settings.autostartSettings?.stopTempEnabled?.let { if (it) 1 else 0 }
        val compareTimeStop = settings.autostartSettings?.stopTimeInMinutes
        val compareTempValueStop = settings.autostartSettings?.stopTempValue
        val considerFuelLevelSensor = settings.autostartSettings?.considerFuel?.let { if (it) 1 else 0 }

        val firstPhonePhoneNumber = mainPhone?.phoneNumber
        // Null call or sms lists are read as empty. A phone that is present but has no lists
        // therefore sends 0, while an absent phone sends null.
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

        val saveModeTime = settings.saveModeTime

        // Arguments are named, so their order here does not need to match the constructor.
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
     * The size check stops an out-of-range index from throwing. A day with fewer slots than index
     * + 1 yields null, so that slot's field is omitted and not sent as 0.
     */
    private fun getAutostartDayEnabled(day: AutostartDay?, index: Int): Boolean? {
        return day?.schedule
            ?.takeIf { it.size >= index + 1 }
            ?.let { it[index].enabled }
    }

    /**
     * The slot time is sent as minutes since midnight. For example, 06:15 becomes 6 * 60 + 15 =
     * 375. Hours and minutes are not range-checked, so out-of-range values pass through unchanged.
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
        // Each notification type sets one bit, and the highest is bit 13, so the result fits in
        // 0..16383. For example, ALARM by call and by SMS sets bits 0 and 1, giving 3.
        // ENGINE_START by SMS alone gives 32. A type listed twice sets the same bit again, so
        // duplicates do not change the value. The !! turns a null result from setOrRemoveBit into
        // an exception.
        var value = 0
        callTypes.forEach { type ->
            when (type) {
                NotificationSettingsType.ALARM -> value = value.setOrRemoveBit(0, true)!!
                NotificationSettingsType.WARNING_SENSORS -> value = value.setOrRemoveBit(2, true)!!
                NotificationSettingsType.ENGINE_START -> value = value.setOrRemoveBit(4, true)!!
                NotificationSettingsType.ENGINE_STOP -> value = value.setOrRemoveBit(6, true)!!
                NotificationSettingsType.GSM_RECONNECT -> value = value.setOrRemoveBit(8, true)!!
                NotificationSettingsType.DISARMING -> value = value.setOrRemoveBit(10, true)!!
                NotificationSettingsType.SETTINGS_ENTERED -> value = value.setOrRemoveBit(12, true)!!
            }
        }
        // The SMS bits never overlap the call bits, so running this loop after the call loop gives
        // the same value as the reverse order.
        smsTypes.forEach { type ->
            when (type) {
                NotificationSettingsType.ALARM -> value = value.setOrRemoveBit(1, true)!!
                NotificationSettingsType.WARNING_SENSORS -> value = value.setOrRemoveBit(3, true)!!
                NotificationSettingsType.ENGINE_START -> value = value.setOrRemoveBit(5, true)!!
                NotificationSettingsType.ENGINE_STOP -> value = value.setOrRemoveBit(7, true)!!
                NotificationSettingsType.GSM_RECONNECT -> value = value.setOrRemoveBit(9, true)!!
                NotificationSettingsType.DISARMING -> value = value.setOrRemoveBit(11, true)!!
                NotificationSettingsType.SETTINGS_ENTERED -> value = value.setOrRemoveBit(13, true)!!
            }
        }
        return value
    }
}
