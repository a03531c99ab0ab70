/*
 * Decoded paid-bundles reply; every field defaults to null, so JSON with absent keys still
 * decodes.
 */
package ru.mimeren.pro.data.network.entity.bundles

import kotlinx.serialization.Serializable

@Serializable
data class ApiPaidBundlesResponse(
    val status: String? = null,
    val error_text: String? = null,
    var response: List<ApiPaidBundle>? = null,
)
