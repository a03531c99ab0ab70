/*
 * Pairs one siren event with an Int value, serializable through kotlinx.serialization.
 */
package ru.melritra.devices.domain.alarmDevice.siren

import kotlinx.serialization.Serializable

@Serializable
data class SirenRingtoneValue(
    val type: SirenRingtoneEvent,
    val value: Int,
)
