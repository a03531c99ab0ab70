/*
 * Serializable holder for one device's alarm and nav8 settings; either part may be absent,
 * decoding to null.
 */
package ru.mimeren.pro.data.network.entity.settings

import kotlinx.serialization.Serializable

@Serializable
data class ApiDeviceSettings(
        val alarm_settings: ApiAlarmSettings? = null,
        val nav8_settings: ApiNavSettings? = null
)
