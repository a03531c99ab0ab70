/*
 * A serializable paid-bundle record whose fields all default to null, so absent keys still decode.
 */
package ru.mimeren.pro.domain.entity.bundles

import kotlinx.serialization.Serializable

@Serializable
data class PaidBundle(
    val id: Int? = null,
    val name: String? = null,
    val period: String? = null,
    val price: Int? = null
)
