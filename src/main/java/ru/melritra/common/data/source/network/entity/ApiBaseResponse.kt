package ru.melritra.common.data.source.network.entity

import kotlinx.serialization.Serializable

/**
 * The API's plain answer: a status, or the text of the error that the server reports.
 */
@Serializable
data class ApiBaseResponse(
    val status: String? = null,
    val error_text: String? = null,
)
