package ru.mimeren.pro.domain.entity.state.status

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("SecurityStatus")
enum class SecurityStatus {
    ARMED, // Полностью стоит на охране
    ACTIVE_ARMED, // Активная часть объекта стоит на охране
    DISARMED, // Не стоит на охране
}
