/*
 * Serializable payload pairing a device id and mobile id with integer events; every field is
 * nullable and defaults to null.
 */
package ru.mimeren.pro.data.network.entity.rules

import kotlinx.serialization.Serializable

@Serializable
data class ApiPutRulesRequest(
    val dev_id: Long? = null,
    val mobile_id: String? = null,
    val events: List<Int>? = null,
)
