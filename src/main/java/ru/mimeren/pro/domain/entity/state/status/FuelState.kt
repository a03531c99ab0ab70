/*
 * Serializable fuel snapshot holding a nullable overall level and per-tank readings, which default
 * to an empty list.
 */
package ru.mimeren.pro.domain.entity.state.status

import kotlinx.serialization.Serializable

@Serializable class FuelState(
    val fuelLevel: Int?,
    val tanks: List<FuelTank> = emptyList(),
)
