package ru.mimeren.pro.domain.entity.settings

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding succeeds even when any of these keys is absent.
 */
@Serializable
data class PreheaterSettings (
    var enabled: Boolean? = null,           // вкл преднагрев
    var dontStop: Boolean? = null,          // блокировать остановку преднагрева
    var enableTemp: Int? = null,            // по какой температуре включить преднагрев
    var disableTemp: Int? = null,           // по какой температуре выключить преднагрев/размерозку
    var workingTimeInMinutes: Int? = null,  // длительность и по времени работы преднагревателя
)
