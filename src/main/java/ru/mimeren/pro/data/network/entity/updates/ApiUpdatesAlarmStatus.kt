/*
 * Holds one device status record decoded by kotlinx.serialization, covering telemetry readings,
 * SIM and balance data, tank and CAN sub-objects. Every property is nullable and defaults to null,
 * so keys absent from the payload decode as null rather than failing.
 */
package ru.mimeren.pro.data.network.entity.updates

import kotlinx.serialization.Serializable

/**
 * The generated serializer uses the property names as JSON keys, so renaming a property changes
 * the expected key.
 */
@Serializable
data class ApiUpdatesAlarmStatus(
    val dev_id: Long? = null,
    val bit_state_1: Long? = null,
    val fw_climate: Long? = null,
    val online: Int? = null,
    val online_mode: Int? = null,
    val x: Double? = null,
    val y: Double? = null,
    val speed: Float? = null,
    val rot: Int? = null,
    val voltage: Float? = null,
    val fuel: Int? = null,
    val gsm_level: Int? = null,
    val out_temp: Int? = null,
    val cabin_temp: Int? = null,
    val engine_temp: Int? = null,
    val engine_rpm: Int? = null,
    val dtime: Long? = null,
    val state: Long? = null,
    val engine_remains: Int? = null,
    val active_sim: Int? = null,
    val phone: String? = null,
    val phone1: String? = null,
    var balance: ApiBalance? = null,
    var balance1: ApiBalance? = null,
    val tanks: List<ApiTankStatus>? = null,
    val move: Int? = null,
    val evaq: Int? = null,
    val sims: List<ApiSim>? = null,
    val can: ApiAlarmStatusCan? = null,
    val mileage: Float? = null,
    val mileage_CAN: Float? = null
)
