/*
 * Serializable nullable error code and message, produced by Response.Error.toJson.
 */
package ru.mimeren.pro.flutter

import kotlinx.serialization.Serializable

@Serializable
data class ResponseErrorJson(
    val code: String?,
    val message: String?
)
