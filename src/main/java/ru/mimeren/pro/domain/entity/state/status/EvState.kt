package ru.mimeren.pro.domain.entity.state.status

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.serializers.LocalDateTimeIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * chargingStart is encoded as an ISO 8601 local date-time string with no zone or offset, so
 * readers must agree on the time zone separately.
 */
@Serializable
data class EvState(
    val chargingState: ChargingState, // Состояние зарядки
    val batteryStateOfHealth: Float?, // Состояние здоровья
    val batteryStateOfCharge: Float?, // Состояние заряда
    val batteryStateOfChargeStart: Float?, // Состояние заряда при начале зарядки
    val batteryTemperature: Int?, // Температура аккумулятора
    val distanceToEmpty: Int?, // Оставшийся запас хода
    val batteryHeating: Boolean?, // Нагрев батареи включен
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val chargingStart: LocalDateTime?, // Дата начала зарядки
    val chargingDurationInSeconds: Int?, // Длительность зарядки
) {
    /**
     * Constants are serialized by their names, so renaming one breaks reading data that was
     * already stored or received.
     */
    @Serializable
    enum class ChargingState {
        CONNECTED, // Подключено
        SLOW_CHARGING, // Идет медленная зарядка
        FAST_CHARGING, // Идет быстрая зарядка
        DISCONNECTED, // Отключено
    }
}
