/*
 * Serializable user profile with three name parts and a balance, each null when absent.
 */
package ru.mimeren.pro.data.network.entity.profile

import kotlinx.serialization.Serializable

@Serializable
data class ApiUserProfile(
    val name_f: String? = null,
    val name_i: String? = null,
    val name_o: String? = null,
    val balance: Float? = null,
)
