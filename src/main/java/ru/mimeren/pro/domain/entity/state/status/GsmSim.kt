/*
 * Serializable SIM card record; balance, currency and isCurrent can change, simNumber cannot.
 */
package ru.mimeren.pro.domain.entity.state.status

import kotlinx.serialization.Serializable

@Serializable
data class GsmSim(
    val simNumber: String?,
    var balance: String?,
    var currency: String?,
    var isCurrent: Boolean,
)
