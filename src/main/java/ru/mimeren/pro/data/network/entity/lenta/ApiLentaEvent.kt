/*
 * Describes one event record from a network response as a serializable Kotlin data class; every
 * property is nullable and defaults to null, so keys missing from the payload decode to null.
 */
package ru.mimeren.pro.data.network.entity.lenta

import kotlinx.serialization.Serializable

@Serializable
data class ApiLentaEvent(
    val id: Long? = null,
    val dev_id: Long? = null,
    val time: Long? = null,
    val dtime: Long? = null,
    val dtime_rec: Long? = null,
    val eventid1: Int? = null,
    val eventid2: Int? = null,
    val bit_state_1: Long? = null,
    val x: Float? = null,
    val y: Float? = null,
    val rot: Int? = null,
    val voltage: Float? = null,
    val fuel: Int? = null,
    val gsm_level: Int? = null,
    val out_temp: Int? = null,
    val cabin_temp: Int? = null,
    val engine_temp: Int? = null,
    val engine_rpm: Int? = null,
    val body: String? = null,
    val type: Int? = null,
    val rule_id: Int? = null,
    val param_id: Int? = null,
    val values: ApiEventValues? = null,
    val geozone_id: Long? = null,
    val closed: Int? = null,
    val start: Long? = null,
    val end: Long? = null,
    val len: Float? = null,
    val speed: Float? = null,
    val start_x: Float? = null,
    val end_x: Float? = null,
    val start_y: Float? = null,
    val end_y: Float? = null
)
