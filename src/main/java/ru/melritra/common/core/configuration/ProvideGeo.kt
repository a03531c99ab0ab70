/*
 * Contract for the current location as a float pair, which may be null.
 */
package ru.melritra.common.core.configuration

interface ProvideGeo {
    fun getCurrentLocation(): Pair<Float, Float>?
}
