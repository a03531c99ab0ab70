package ru.melritra.devices.domain.alarmDevice.state.status

import kotlinx.serialization.Serializable
import ru.melritra.common.core.types.Coordinates

/**
 * Состояние GPS устройства.
 *
 * | isGpsEnabled      | вкл/выкл GPS |
 * | isTrackingEnabled | вкл/выкл трекинга |
 * | coordinates       | координаты |
 * | rotation          | курс, на который направлена машина |
 * | mileage           | пробег |
 * | speed             | скорость |
 * | evacuating        | признак эвакуации |
 * | isMoving          | признак движения машины |
 */
@Serializable
data class GpsState(
    // ---- Настройки GPS ----------------------------------------------------
    val isGpsEnabled: Boolean,
    val isTrackingEnabled: Boolean,

    // ---- Координаты и пробег ----------------------------------------------
    val coordinates: Coordinates,
    val rotation: Float,
    val mileage: Long,
    val speed: Float,

    // ---- Признаки событий -------------------------------------------------
    val evacuating: Boolean,
    val isMoving: Boolean
)
