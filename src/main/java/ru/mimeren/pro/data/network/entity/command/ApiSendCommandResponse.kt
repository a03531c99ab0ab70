/*
 * Decoded reply to a sent command; JSON fields that are missing stay null.
 */
package ru.mimeren.pro.data.network.entity.command

import kotlinx.serialization.Serializable

@Serializable
data class ApiSendCommandResponse(
    val status: String? = null,
    val error_text: String? = null
)
