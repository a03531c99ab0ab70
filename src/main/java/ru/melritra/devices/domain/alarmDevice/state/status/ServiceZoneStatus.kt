package ru.melritra.devices.domain.alarmDevice.state.status

import kotlinx.serialization.Serializable

@Serializable
enum class ServiceZoneStatus {
    OPEN,
    CLOSE;

    /**
     * ON and OFF are aliases, not extra constants: values() still returns two entries, and ON
     * serializes as "OPEN".
     */
    companion object {
        /**
         * Аккумулятор подключен
         * Охранное оборудование подключено
         *
         * GSM подключен
         *
         * Фаза подключена
         * 220В подключено
         * Реле напряжения фаза подключена
         */
        val ON = OPEN

        /**
         * Аккумулятор отключен
         * Охранное оборудование отключено
         *
         * GSM отключен
         *
         * Фаза отключена
         * 220В нет
         * Реле напряжения фазы нет
         */
        val OFF = CLOSE
    }
}
