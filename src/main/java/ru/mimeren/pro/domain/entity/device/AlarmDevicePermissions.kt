/*
 * Serializable set of boolean flags for an alarm device.
 */
package ru.mimeren.pro.domain.entity.device

import kotlinx.serialization.Serializable

@Serializable
data class AlarmDevicePermissions(
    val controlEnabled: Boolean = false,
    val readSettings: Boolean = false,
    val saveSettings: Boolean = false,
    val readStatus: Boolean = false,
    val tracks: Boolean = false
)
