/*
 * Lists the four siren events that SirenRingtoneValue pairs with an Int value.
 */
package ru.melritra.devices.domain.alarmDevice.siren

import kotlinx.serialization.Serializable

@Serializable
enum class SirenRingtoneEvent {
    ARM,
    DISARM,
    WARNING,
    ALARM,
}
