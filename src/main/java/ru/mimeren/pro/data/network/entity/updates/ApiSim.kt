/*
 * Serializable SIM record with phone, active flag and nested ApiBalance, each defaulting to null.
 */
package ru.mimeren.pro.data.network.entity.updates

import kotlinx.serialization.Serializable

@Serializable
data class ApiSim(
    val phoneNumber: String? = null,
    val isActive: Boolean? = null,
    val balance: ApiBalance? = null,
)
