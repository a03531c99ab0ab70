/*
 * Serializable holder for the four nullable connection settings.
 */
package ru.mimeren.pro.domain.ineractors.config.set

@kotlinx.serialization.Serializable
data class Config(
    val apiUrl: String?,
    val wsApiUrl: String?,
    val clientId: String?,
    val clientSecret: String?
)
