package ru.mimeren.pro.domain.entity.state.status

import kotlinx.serialization.Serializable

/**
 * Decoding a name not listed here throws, so older readers reject newly added constants.
 */
@Serializable
enum class OnlineStatus {
    ONLINE, // Подключен к сети
    OFFLINE, // Отсутсвует подключение к сети
    CACHE, // Кэш или не точные данные
}
