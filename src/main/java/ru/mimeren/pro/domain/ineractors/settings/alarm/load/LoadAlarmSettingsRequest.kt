/*
 * Carries the device id and cache flag for loading alarm settings; validation accepts only
 * positive ids.
 */
package ru.mimeren.pro.domain.ineractors.settings.alarm.load

import kotlinx.serialization.Serializable

import ru.melritra.common.core.usecase.Request

@Serializable
class LoadAlarmSettingsRequest(
        val deviceId: Long,
        val fromCache: Boolean = false
) : Request() {
    override fun validate(): Boolean = deviceId > 0
}
