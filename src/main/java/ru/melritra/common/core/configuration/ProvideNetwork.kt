/*
 * Contract for network availability checks and the user agent string.
 */
package ru.melritra.common.core.configuration

interface ProvideNetwork {
    fun isNetworkAvailable(): Boolean

    fun getUserAgent(): String
}
