/*
 * Holds alarm settings as a serializable data class; every field is nullable and defaults to null,
 * so a partial set of settings can be built or decoded.
 */
package ru.mimeren.pro.domain.entity.settings

import kotlinx.serialization.Serializable

/**
 * Keys missing from decoded input become null, and kotlinx.serialization leaves null defaults out
 * on encoding unless encodeDefaults is enabled.
 */
@Serializable
data class AlarmSettings(
    var enabledAlarmEvent: Boolean? = null,
    var enableGsmReconnect: Boolean? = null,
    var transferTime: Int? = null,
    var enableRoaming: Boolean? = null,
    var utcOffset: Int? = null,
    var saveModeTime: Int? = null,
    var sensorsSettings: SensorsSettings? = null,
    var preheaterSettings: PreheaterSettings? = null,
    var autostartSettings: AutostartSettings? = null,
    var phoneNotificationSettings: List<PhoneNotificationSettings>? = null
)
