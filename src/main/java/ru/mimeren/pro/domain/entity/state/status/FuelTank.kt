/*
 * Serializable value-equal tank reading whose id and value both default to null when absent.
 */
package ru.mimeren.pro.domain.entity.state.status

import kotlinx.serialization.Serializable

@Serializable data class FuelTank(
    val id: Long? = null,
    val value: Float? = null,
)
