package ru.melritra.devices.domain.alarmDevice.state.status

import kotlinx.serialization.Serializable

/**
 * Информация о GSM‑SIM‑карте.
 *
 * **Поля**
 *  • **simNumber** – номер SIM‑карты;
 *  • **balance**   – текущий баланс;
 *  • **currency**  – валюта баланса.
 */
@Serializable
data class GsmSim(
    val simNumber: String,
    var balance: String,
    var currency: String
)
