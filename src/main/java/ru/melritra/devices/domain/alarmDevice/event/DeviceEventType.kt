/*
 * Pairs a main event category with a numeric sub-code, and answers through one predicate per case
 * whether that pair is the empty event or a specific alarm source. Each alarm predicate requires
 * eventType to be ALARM and subEvent to equal one fixed number from 1 to 16. The class is
 * serializable with kotlinx.serialization, so both fields are part of its encoded form. eventType
 * is a var, so reassigning it after construction changes what every predicate returns.
 */
package ru.melritra.devices.domain.alarmDevice.event

import kotlinx.serialization.Serializable

@Serializable
class DeviceEventType(
        var eventType: DeviceMainEventType,
        val subEvent: Int
) {
    /**
     * Only EMPTY with sub-code 0 counts as empty; EMPTY with any other sub-code matches none of
     * these predicates.
     */
    fun isEmptyEvent() = eventType == DeviceMainEventType.EMPTY && subEvent == 0
    /**
     * Sub-codes are distinct across the alarm predicates, so ALARM with subEvent 1 makes only this
     * one true; ALARM with 17 or 0 makes all of them false.
     */
    fun isLowVoltageAlarm() = eventType == DeviceMainEventType.ALARM && subEvent == 1
    fun isWarningZoneAdditionalSensorAlarm() = eventType == DeviceMainEventType.ALARM && subEvent == 2
    fun isMainZoneAdditionalSensorAlarm() = eventType == DeviceMainEventType.ALARM && subEvent == 3
    fun isWarningZoneShockSensorAlarm() = eventType == DeviceMainEventType.ALARM && subEvent == 4
    fun isMainZoneShockSensorAlarm() = eventType == DeviceMainEventType.ALARM && subEvent == 5
    fun isBrakeAlarm() = eventType == DeviceMainEventType.ALARM && subEvent == 6
    fun isHandBrakeAlarm() = eventType == DeviceMainEventType.ALARM && subEvent == 7
    fun isTiltSensorAlarm() = eventType == DeviceMainEventType.ALARM && subEvent == 8
    fun isMotionSensorAlarm() = eventType == DeviceMainEventType.ALARM && subEvent == 9
    fun isIgnitionAlarm() = eventType == DeviceMainEventType.ALARM && subEvent == 10
    fun isTrunkAlarm() = eventType == DeviceMainEventType.ALARM && subEvent == 11
    fun isLeftFrontDoorAlarm() = eventType == DeviceMainEventType.ALARM && subEvent == 12
    fun isRightFrontDoorAlarm() = eventType == DeviceMainEventType.ALARM && subEvent == 13
    fun isLeftRearDoorAlarm() = eventType == DeviceMainEventType.ALARM && subEvent == 14
    fun isRightRearDoorAlarm() = eventType == DeviceMainEventType.ALARM && subEvent == 15
    fun isHoodAlarm() = eventType == DeviceMainEventType.ALARM && subEvent == 16
}
