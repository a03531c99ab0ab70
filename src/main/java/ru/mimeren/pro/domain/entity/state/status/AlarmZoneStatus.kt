package ru.mimeren.pro.domain.entity.state.status

/**
 * Режим охраны зоны сигнализации
 */
enum class AlarmZoneStatus {
    /**
     * Зона не в охране
     */
    OPEN,

    /**
     * Зона в охране
     */
    CLOSE,

    /**
     * Состояние тревоги зоны сигнализации
     */
    ALARM;

    /**
     * ON and OFF are aliases of OPEN and CLOSE, not extra entries; values() still returns three.
     */
    companion object {
        val ON = OPEN
        val OFF = CLOSE
    }
}
