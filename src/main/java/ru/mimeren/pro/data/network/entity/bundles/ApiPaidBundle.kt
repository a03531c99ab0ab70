/*
 * Paid bundle decoded from JSON; any absent field becomes null.
 */
package ru.mimeren.pro.data.network.entity.bundles

import kotlinx.serialization.Serializable

@Serializable
data class ApiPaidBundle(
    val id: Int? = null,
    val name: String? = null,
    val period: String? = null,
    val price: Int? = null
)
