/*
 * Serializable phone entry holding a number, slot type and optional call and SMS notification
 * lists; only phoneType has no default.
 */
package ru.mimeren.pro.domain.entity.settings

import kotlinx.serialization.Serializable

@Serializable
data class PhoneNotificationSettings(
    var phoneNumber: String? = null,
    var phoneType: PhoneNotificationType,
    var call: List<NotificationSettingsType>? = null,
    var sms: List<NotificationSettingsType>? = null
)
