package ru.melritra.common.core.utils

import kotlinx.coroutines.delay

import ru.melritra.common.core.configuration.ProvideGeo

/**
 * Получить текущее положение устройства; если его нет, подождать 3 секунды
 * и вернуть (0, 0), если оно так и не появилось
 */
suspend fun ProvideGeo.waitCurrentLocation(): Pair<Float, Float> {
    // Checks once more after the delay; (0, 0) means the location is still unavailable.
    return currentLocation ?: run {
        delay(3000)
        currentLocation ?: 0f to 0f
    }
}

/** The current location, in the form that waitCurrentLocation reads it. */
private val ProvideGeo.currentLocation get() = getCurrentLocation()
