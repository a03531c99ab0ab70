/*
 * Holds one paid bundle group as a kotlinx-serializable data class, where every property is
 * nullable and defaults to null.
 */
package ru.mimeren.pro.domain.entity.bundles

import kotlinx.serialization.Serializable

/**
 * Because every property has a default, input that omits any key still decodes, leaving that
 * property null.
 */
@Serializable
data class PaidBundleGroup(
    val isActive: Boolean? = null,
    val activeId: Int? = null,
    val name: String? = null,
    val period: Map<String, PaidBundlePeriod>? = null,
    val daysLeft: Int? = null,
    val smsLeft: Int? = null,
    val visitsLeft: Int? = null,
    val manager: PaidBundleManager? = null,
    val from: String? = null,
    val to: String? = null,
    val status: String? = null,
    val state: String? = null,
)
