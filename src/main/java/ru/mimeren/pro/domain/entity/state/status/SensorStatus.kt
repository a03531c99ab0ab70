/*
 * Sensor states; unlike the neighbouring status enums, this one is not serializable.
 */
package ru.mimeren.pro.domain.entity.state.status

enum class SensorStatus {
    DISABLED,
    ALARM_TRIGGERED,
    ALARM_ZONE_OFF,
    WARNING_TRIGGERED,
    WARNING_ZONE_OFF,
}
