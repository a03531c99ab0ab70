/*
 * Serializable contact record whose fields all default to null, so absent JSON keys decode without
 * error.
 */
package ru.mimeren.pro.data.network.entity.profile

import kotlinx.serialization.Serializable

@Serializable
data class ApiUserContact(
    val id: Long? = null,
    val enabled : Int? = null,
    val is_main: Int? = null,
    val type: Int? = null,
    val name: String? = null,
    val value: String? = null
)
