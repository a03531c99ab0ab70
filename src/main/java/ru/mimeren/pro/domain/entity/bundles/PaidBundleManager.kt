/*
 * A serializable contact record with name, email and phone, each nullable and null by default.
 */
package ru.mimeren.pro.domain.entity.bundles

import kotlinx.serialization.Serializable

@Serializable
data class PaidBundleManager(
    val name: String? = null,
    val email: String? = null,
    val phone: String? = null
)
