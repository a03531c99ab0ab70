/*
 * Holds a device's feature values as nullable integers, decoded and encoded with
 * kotlinx.serialization; every property defaults to null, so a key absent from the input leaves
 * its property null.
 */
package ru.mimeren.pro.data.network.entity.device

import kotlinx.serialization.Serializable

@Serializable
data class DeviceFeatures(
    val bluetooth: Int? = null,
    val heater: Int? = null,
    val autostart: Int? = null,
    val connection: Int? = null,
    val notification: Int? = null,
    val sensors: Int? = null,
    val schedule: Int? = null,
    val camper: Int? = null,
    val moto: Int? = null,
    val nav11: Int? = null,
    val nav12: Int? = null,
    val nav12egts: Int? = null,
    val obd_codes: Int? = null,
    val save_mode_time: Int? = null,
    val stealth_mode: Int? = null,
    val track: Int? = null,
    val watch_like_tag: Int? = null
)
