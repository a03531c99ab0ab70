/*
 * Serializable name, email and phone record; missing fields deserialize as null.
 */
package ru.mimeren.pro.data.network.entity.bundles

import kotlinx.serialization.Serializable

@Serializable
data class ApiPaidBundleManager(
    val name: String? = null,
    val email: String? = null,
    val phone: String? = null,
)
