/*
 * Holds per-device permission codes read from JSON, each field bound to an explicit key.
 */
package ru.mimeren.pro.data.network.entity.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DevicePermissions(
    @SerialName("control") val control: Int? = null,
    @SerialName("settings") val settings: Int? = null,
    @SerialName("settings_save") val settingsSave: Int? = null,
    @SerialName("status") val status: Int? = null,
    @SerialName("tracks") val tracks: Int? = null
)
