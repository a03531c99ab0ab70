/*
 * Serializable enum naming the phone slot that each PhoneNotificationSettings entry belongs to.
 */
package ru.mimeren.pro.domain.entity.settings

import kotlinx.serialization.Serializable

@Serializable
enum class PhoneNotificationType {
    MAIN, SECOND, THIRD, EMERGENCY, SECOND_EMERGENCY
}
