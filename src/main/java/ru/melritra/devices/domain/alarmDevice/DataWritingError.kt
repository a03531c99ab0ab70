package ru.melritra.devices.domain.alarmDevice

import kotlinx.serialization.Serializable

/**
 * Serialized by constant name, so renaming or removing a constant changes the encoded values.
 */
@Serializable
enum class DataWritingError {
    CRC,                // Контрольная сумма не совпадает
    TIMEOUT,            // Истекло время ожидания
    LOST_PACKET,        // Потерян пакет
    WRONG_PACKET_LENGTH,// Некорректный размер пакета
    DEVICE_NOT_READY,   // Устройство не готово принимать данные
    APPLYING_ERROR,     // Ошибка применения данных на устройстве
    UNKNOWN             // Любая другая/неопределенная ошибка
}
