/*
 * Holds a user's optional name parts, balance and contact details as one serializable value.
 */
package ru.mimeren.pro.domain.entity.profile

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding input that omits any field still succeeds.
 */
@Serializable
data class UserProfile(
    val name: String? = null,
    val lastName: String? = null,
    val secondName: String? = null,
    val balance: Float? = null,
    val contactEmail: String? = null,
    val contactPhone: String? = null
)
