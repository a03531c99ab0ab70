package ru.melritra.devices.domain.alarmDevice

import kotlinx.serialization.Serializable

/**
 * Прогресс записи данных на устройство.
 *
 * @property status Текущий статус взаимодействия (см. перечисление DataWritingStatus).
 * @property sentPackages Количество отправленных пакетов.
 * @property totalPackages Общее количество пакетов для отправки.
 * @property error Код ошибки записи или null, если ошибок нет.
 */
@Serializable
data class DataWritingProgress(
    val status: DataWritingStatus,
    val sentPackages: Int,
    val totalPackages: Int,
    val error: DataWritingError?
)
