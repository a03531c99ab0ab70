/*
 * Decoded reply to a device delete request; every field defaults to null when the JSON omits it,
 * and action_result keys must parse as Long.
 */
package ru.mimeren.pro.data.network.entity.device

import kotlinx.serialization.Serializable

@Serializable
data class ApDeviceDeleteResponse(
    val status: String? = null,
    val error_text: String? = null,
    val action_result: Map<Long, String?>? = null
)
