/*
 * A serializable response whose url falls back to null when the decoded input lacks it.
 */
package ru.mimeren.pro.data.network.entity.pay

import kotlinx.serialization.Serializable

@Serializable
data class ApiCreateBillResponse(
	val url: String? = null
)
