package ru.mimeren.pro.domain.entity.state.status

import kotlinx.serialization.Serializable

/*  ██████  ███████ ███    ███
 * ██       ██      ████  ████
 * ██   ███ ███████ ██ ████ ██
 * ██    ██      ██ ██  ██  ██
 *  ██████  ███████ ██      ██ */
@Serializable
data class GsmState(
    val gsmStatus: ServiceZoneStatus,
    val gsmLevel: Int,
    val smsEnabled: Boolean,
    val callsEnabled: Boolean,
    val simCards: List<GsmSim>
)
