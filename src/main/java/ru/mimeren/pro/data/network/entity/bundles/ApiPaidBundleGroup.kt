/*
 * Holds one paid bundle group decoded by kotlinx.serialization; every field is nullable and
 * defaults to null, so missing keys decode without error.
 */
package ru.mimeren.pro.data.network.entity.bundles

import kotlinx.serialization.Serializable

/**
 * Property names keep snake_case because the serializer matches them directly to the keys.
 */
@Serializable
data class ApiPaidBundleGroup(
    val active: Int? = null,
    val active_id: Int? = null,
    val name: String? = null,
    val period: HashMap<String, ApiPaidBundlePeriod>? = null,
    val days_left: Int? = null,
    val sms_left: Int? = null,
    val visits_left: Int? = null,
    val manager: ApiPaidBundleManager? = null,
    val from: String? = null,
    val to: String? = null,
    val status: String? = null,
    val state: String? = null,
)
