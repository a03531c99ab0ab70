/*
 * Holds one paid bundle period's id, price and visit count; each defaults to null.
 */
package ru.mimeren.pro.domain.entity.bundles

import kotlinx.serialization.Serializable

@Serializable
data class PaidBundlePeriod(
    val id: Int? = null,
    val price: Int? = null,
    val visits: Int? = null
)
