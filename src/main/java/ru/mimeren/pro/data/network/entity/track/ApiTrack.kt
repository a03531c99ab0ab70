/*
 * Holds one track, with its device id, start and end values, length, speed, coordinates, flags and
 * point lists, decoded through kotlinx.serialization.
 */
package ru.mimeren.pro.data.network.entity.track

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so absent keys decode as null, and each key must match its
 * property name exactly, underscores included.
 */
@Serializable
data class ApiTrack(
    val id: Long?=null,
    val dev_id: Long?=null,
    val start: Long?=null,
    val end: Long?=null,
    val len: Float?=null,
    val speed: Float?=null,
    val start_x: Float?=null,
    val end_x: Float?=null,
    val start_y: Float?=null,
    val end_y: Float?=null,
    val alarm: Int?=null,
    val closed: Int?=null,
    val last_items:  List<ApiTrackPoint>?=null,
    val items: List<ApiTrackPoint>?=null,
)
