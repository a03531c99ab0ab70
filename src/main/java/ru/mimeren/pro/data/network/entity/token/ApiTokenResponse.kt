/*
 * Serializable token reply: access_token is required, error_text defaults to null when absent.
 */
package ru.mimeren.pro.data.network.entity.token

import kotlinx.serialization.Serializable

@Serializable
data class ApiTokenResponse(
    val access_token: String,
    val error_text: String? = null
)
