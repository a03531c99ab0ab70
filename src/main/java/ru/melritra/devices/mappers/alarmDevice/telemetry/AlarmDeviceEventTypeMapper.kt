/*
 * Translates an alarm-device event type from the common model into the devices-domain main event
 * type, mapping each value to the constant with the same name. The `when` is an expression with no
 * `else` branch, so the compiler requires every `AlarmDeviceEventType` value to be listed. Adding
 * a value to the source type therefore stops this file compiling until a matching branch is added
 * here.
 */
package ru.melritra.devices.mappers.alarmDevice.telemetry

import ru.melritra.common.alarmDevice.model.AlarmDeviceEventType
import ru.melritra.devices.domain.alarmDevice.event.DeviceMainEventType

/**
 * Pure lookup with no state, so repeated calls on the same value always return the same constant.
 * `AlarmDeviceTelemetryToDeviceStateMapper.map` calls it to build the main part of a
 * `DeviceEventType`.
 */
fun AlarmDeviceEventType.toDeviceMainEventType(): DeviceMainEventType {
    // Each branch pairs constants by name only. If a new constant is added to
    // `DeviceMainEventType` alone, nothing here refers to it until a branch is written.
    return when (this) {
        AlarmDeviceEventType.ARMING -> DeviceMainEventType.ARMING
        AlarmDeviceEventType.DISARMING -> DeviceMainEventType.DISARMING
        AlarmDeviceEventType.ALARM -> DeviceMainEventType.ALARM
        AlarmDeviceEventType.REMOTE_ENGINE_START -> DeviceMainEventType.REMOTE_ENGINE_START
        AlarmDeviceEventType.ENGINE_STOP -> DeviceMainEventType.ENGINE_STOP
        AlarmDeviceEventType.ENGINE_BLOCKED -> DeviceMainEventType.ENGINE_BLOCKED
        AlarmDeviceEventType.SERVICE_MODE_ACTIVATION -> DeviceMainEventType.SERVICE_MODE_ACTIVATION
        AlarmDeviceEventType.SETTINGS_CHANGED -> DeviceMainEventType.SETTINGS_CHANGED
        AlarmDeviceEventType.FUELING -> DeviceMainEventType.FUELING
        AlarmDeviceEventType.CRASH -> DeviceMainEventType.CRASH
        AlarmDeviceEventType.GSM_CONNECTION -> DeviceMainEventType.GSM_CONNECTION
        AlarmDeviceEventType.EMERGENCY_CALL -> DeviceMainEventType.EMERGENCY_CALL
        AlarmDeviceEventType.UNSUCCESSFUL_ENGINE_START -> DeviceMainEventType.UNSUCCESSFUL_ENGINE_START
        AlarmDeviceEventType.TRACKING_ACTIVATION -> DeviceMainEventType.TRACKING_ACTIVATION
        AlarmDeviceEventType.TRACKING_DEACTIVATION -> DeviceMainEventType.TRACKING_DEACTIVATION
        AlarmDeviceEventType.POWER_OFF -> DeviceMainEventType.POWER_OFF
        AlarmDeviceEventType.TRUNK_OPENING -> DeviceMainEventType.TRUNK_OPENING
        AlarmDeviceEventType.PRODUCTION_TEST -> DeviceMainEventType.PRODUCTION_TEST
        AlarmDeviceEventType.LOW_VOLTAGE -> DeviceMainEventType.LOW_VOLTAGE
        AlarmDeviceEventType.CAR_STATE -> DeviceMainEventType.CAR_STATE
        AlarmDeviceEventType.ENTER_PROGRAMING_MODE -> DeviceMainEventType.ENTER_PROGRAMING_MODE
        AlarmDeviceEventType.ACTIVE_SECURITY_ARMING -> DeviceMainEventType.ACTIVE_SECURITY_ARMING
        AlarmDeviceEventType.ACTIVE_SECURITY_DISARMING -> DeviceMainEventType.ACTIVE_SECURITY_DISARMING
        AlarmDeviceEventType.ACTIVE_SECURITY_ALARM -> DeviceMainEventType.ACTIVE_SECURITY_ALARM
        AlarmDeviceEventType.ENGINE_HEATER_ACTIVATING -> DeviceMainEventType.ENGINE_HEATER_ACTIVATING
        AlarmDeviceEventType.ENGINE_HEATER_DEACTIVATING -> DeviceMainEventType.ENGINE_HEATER_DEACTIVATING
        AlarmDeviceEventType.POTHOLE_ON_ROAD -> DeviceMainEventType.POTHOLE_ON_ROAD
        AlarmDeviceEventType.DRIVING_STYLE -> DeviceMainEventType.DRIVING_STYLE
        AlarmDeviceEventType.ACCELERATION_SENSOR_CALIBRATED -> DeviceMainEventType.ACCELERATION_SENSOR_CALIBRATED
        AlarmDeviceEventType.PROLONG_ENGINE_RUNNING -> DeviceMainEventType.PROLONG_ENGINE_RUNNING
        AlarmDeviceEventType.SERVICE_MODE_DEACTIVATION -> DeviceMainEventType.SERVICE_MODE_DEACTIVATION
        AlarmDeviceEventType.GSM_CHANNEL_ACTIVATING -> DeviceMainEventType.GSM_CHANNEL_ACTIVATING
        AlarmDeviceEventType.GSM_CHANNEL_DEACTIVATING -> DeviceMainEventType.GSM_CHANNEL_DEACTIVATING
        // `EMPTY` and `UNKNOWN` pass through as their counterparts instead of being rejected or
        // replaced. Every input therefore yields a result, and callers decide how to treat these
        // two.
        AlarmDeviceEventType.EMPTY -> DeviceMainEventType.EMPTY
        AlarmDeviceEventType.UNKNOWN -> DeviceMainEventType.UNKNOWN
    }
}
