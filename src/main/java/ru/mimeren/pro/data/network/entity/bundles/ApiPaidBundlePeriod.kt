/*
 * Serializable id, price and visit count; missing fields deserialize as null.
 */
package ru.mimeren.pro.data.network.entity.bundles

import kotlinx.serialization.Serializable

@Serializable
data class ApiPaidBundlePeriod(
    val id: Int? = null,
    val price: Int? = null,
    val visits: Int? = null,
)
