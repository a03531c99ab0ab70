/*
 * Serializable reply mapping device ids to lists of settings, plus status and error text, each
 * nullable.
 */
package ru.mimeren.pro.data.network.entity.settings

import kotlinx.serialization.Serializable

@Serializable
data class ApiSettingsResponse(
        val device_settings: Map<Long, List<ApiDeviceSettings>>? = null,
        val status: String? = null,
        val error_text: String? = null
)
