/*
 * Serializable autostart configuration whose every field is optional, with null meaning unset; it
 * holds data only and runs no logic.
 */
package ru.mimeren.pro.domain.entity.settings

import kotlinx.serialization.Serializable

/**
 * Because every property defaults to null, kotlinx.serialization leaves unset fields out when
 * encoding unless the Json format enables encodeDefaults.
 */
@Serializable
data class AutostartSettings(
    var enabled: Boolean? = null,
    var dailyTime: AutostartTime? = null,
    var periodicallyTimeInHours: Int? = null,
    var periodicallyEnabled: Boolean? = null, // on/off
    var weeklySchedule: List<AutostartDay>? = null,
    var startVoltageEnabled: Boolean? = null,
    var startVoltageValue: Float? = null,
    var startTempEnabled: Boolean? = null,
    var startTempValue: Int? = null,
    var stopTimeInMinutes: Int? = null, // minutes
    var stopTempEnabled: Boolean? = null,
    var stopTempValue: Int? = null,
    var considerFuel: Boolean? = null,
)
