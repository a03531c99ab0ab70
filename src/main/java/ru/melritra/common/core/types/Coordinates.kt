/*
 * Holds a serializable latitude and longitude pair as two floats.
 */
package ru.melritra.common.core.types

import kotlinx.serialization.Serializable

@Serializable
data class Coordinates(val lat: Float, val long: Float)
