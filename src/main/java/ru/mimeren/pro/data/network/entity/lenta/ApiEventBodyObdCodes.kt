package ru.mimeren.pro.data.network.entity.lenta

import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so missing JSON keys still decode.
 */
@Serializable
data class ApiEventBodyObdCodes(
    val dtime: Long? = null,           // время получения ошибки
    val code: String? = null,          // код обд ошибки
)
