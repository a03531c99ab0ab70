/*
 * Serializable balance with an optional currency and amount; missing keys decode as null.
 */
package ru.mimeren.pro.data.network.entity.updates

import kotlinx.serialization.Serializable

@Serializable
data class ApiBalance(
    val cur: String? = null,
    val value: Float? = null,
)
