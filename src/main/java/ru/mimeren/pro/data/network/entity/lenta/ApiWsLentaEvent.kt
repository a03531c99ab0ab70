package ru.mimeren.pro.data.network.entity.lenta

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys absent from the message decode as null rather than
 * failing. Property names are used as the JSON keys, hence the snake_case.
 */
@Serializable
data class ApiWsLentaEvent (
    val id: Long? = null,
    val dev_id: Long? = null,
    val time: Long? = null,
    val dtime: Long? = null, // device time
    val dtime_rec: Long? = null, // Время и дата получения параметров.
    val eventid1: Int? = null, // Тип события
    val eventid2: Int? = null, // Дополнительный тип события
    val bit_state_1: Long? = null, // Битовое состояние
    val x: Float? = null, // Долгота
    val y: Float? = null, // Широта
    val rot: Int? = null, // Курс
    val voltage: Float? = null, // Напряжение
    val fuel: Int? = null, // Топливо
    val gsm_level: Int? = null, // Уровень GSM
    val out_temp: Int? = null, // Температура с внешнего датчика.
    val cabin_temp: Int? = null, // Температура с внутреннего датчика
    val engine_temp: Int? = null, // Температура двигателя
    val engine_rpm: Int? = null, // Обороты двигателя
)
