/*
 * Wraps a profile with status and error text; every field defaults to null.
 */
package ru.mimeren.pro.data.network.entity.profile

import kotlinx.serialization.Serializable

@Serializable
data class ApiUserProfileResponse(
    val response: ApiUserProfile? = null,
    val status: String? = null,
    val error_text: String? = null,
)
