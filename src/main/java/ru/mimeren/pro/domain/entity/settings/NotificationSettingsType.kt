package ru.mimeren.pro.domain.entity.settings

import kotlinx.serialization.Serializable

/**
 * An alarm event that a phone is told about, by call or by SMS.
 */
@Serializable
enum class NotificationSettingsType {
    ALARM, WARNING_SENSORS, ENGINE_START, ENGINE_STOP, GSM_RECONNECT, DISARMING, SETTINGS_ENTERED
}
